/*
 * Links MusicLibraryFragment's drawer layout to its toolbar using ActionBarDrawerToggle. The two
 * int arguments are passed up as the open and close description resources; opening and closing
 * only defer to the superclass.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MusicLibraryDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final MusicLibraryFragment host;

    MusicLibraryDrawerToggle(MusicLibraryFragment host, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity, drawerLayout, toolbar, i, i2);
        this.host = host;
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
