/*
 * Links a DrawerLayout to a Toolbar's navigation button through ActionBarDrawerToggle and keeps a
 * reference to the join screen. The open and close callbacks only pass through to the base class.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class JoinDrawerToggle extends ActionBarDrawerToggle {
    final JoinFragment joinFragmentRef;

    /**
     * openDescRes and closeDescRes are string resource ids that describe the open and close
     * actions for accessibility.
     */
    JoinDrawerToggle(JoinFragment joinFragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, toolbar, openDescRes, closeDescRes);
        joinFragmentRef = joinFragment;
    }

    @Override public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    @Override public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
