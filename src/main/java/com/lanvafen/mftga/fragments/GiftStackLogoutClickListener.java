/*
 * Handles the logout tap on GiftStackPaymentActivity: it records the click with the tracker, then
 * disables logoutText and calls logout.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

import isite.tracker.Action;

class GiftStackLogoutClickListener implements View.OnClickListener {
    final GiftStackPaymentActivity activity;

    GiftStackLogoutClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tracker.trackEvent(Action.CLICK, "txt_logout", "Logout");
        // Disabled before logout() is called, so repeated taps cannot call it again.
        activity.logoutText.setEnabled(false);
        activity.logout();
    }
}
