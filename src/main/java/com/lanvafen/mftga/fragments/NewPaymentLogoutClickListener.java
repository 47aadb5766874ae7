/*
 * Handles the logout tap on NewPaymentActivity. PaymentLogoutHandler's NewPaymentActivity
 * constructor uses this same logoutView as the button it re-enables on failure.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

/**
 * Disables logoutView before calling logout so it cannot be tapped again during the
 * call.
 */
class NewPaymentLogoutClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    NewPaymentLogoutClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.logoutView.setEnabled(false);
        activity.logout();
    }
}
