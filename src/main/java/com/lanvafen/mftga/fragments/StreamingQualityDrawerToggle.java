/*
 * Drawer toggle for StreamingQualityFragment's screen. Both int arguments pass unchanged to the
 * ActionBarDrawerToggle constructor, and the opened and closed callbacks only call the base class,
 * so it behaves exactly as the library toggle does.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class StreamingQualityDrawerToggle extends ActionBarDrawerToggle {
    final StreamingQualityFragment fragment;

    StreamingQualityDrawerToggle(StreamingQualityFragment streamingQualityFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity, drawerLayout, toolbar, i, i2);
        this.fragment = streamingQualityFragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
