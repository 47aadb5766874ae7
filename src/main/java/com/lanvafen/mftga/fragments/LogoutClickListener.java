package com.lanvafen.mftga.fragments;

import android.view.View;

import isite.tracker.g_2;

class LogoutClickListener implements View.OnClickListener {
    final GiftStackPaymentActivity activity;

    LogoutClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tracker.a(g_2.CLICK, "txt_logout", "Logout");
        activity.logoutText.setEnabled(false);
        activity.fetchAccount();
    }
}
