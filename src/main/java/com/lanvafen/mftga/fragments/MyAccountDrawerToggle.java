/*
 * Drawer toggle for MyAccount that ties the drawer layout to the toolbar. Both drawer callbacks
 * only defer to ActionBarDrawerToggle, and the stored account is not read here.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MyAccountDrawerToggle extends ActionBarDrawerToggle {
    final MyAccount account;

    /**
     * The two ints go straight to the superclass as its open and close description string
     * resources.
     */
    MyAccountDrawerToggle(MyAccount myAccount, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity, drawerLayout, toolbar, i, i2);
        this.account = myAccount;
    }

    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
    }

    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
