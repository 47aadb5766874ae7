/*
 * Builds the drawer toggle for ChangePassword.setupDrawer, and keeps a reference to that activity
 * next to the state ActionBarDrawerToggle holds itself.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle for ChangePassword. The onDrawerOpened and onDrawerClosed overrides only call the superclass, so behaviour
 * matches ActionBarDrawerToggle.
 */
class ChangePasswordDrawerToggle extends ActionBarDrawerToggle {

    final ChangePassword owner;

    /**
     * The open and close string resources become the toggle's accessibility descriptions for its
     * two states. Passing the toolbar lets the toggle use that toolbar's navigation button.
     */
    ChangePasswordDrawerToggle(ChangePassword owner, Activity activity,
                               DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawer) {
        super.onDrawerOpened(drawer);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        super.onDrawerClosed(drawer);
    }
}
