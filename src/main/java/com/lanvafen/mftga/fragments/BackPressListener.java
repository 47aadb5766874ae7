/*
 * Click listener that sends any click to the owning AboutDemoActivity's back handling, as if the
 * back key were pressed.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final AboutDemoActivity activity;

    BackPressListener(AboutDemoActivity aboutDemoActivity) {
        this.activity = aboutDemoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
