package com.lanvafen.mftga.fragments;

import android.view.View;

/**
 * Disables logoutView before calling cancelSubscription so it cannot be tapped again during the
 * call.
 */
class RetryPurchaseClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    RetryPurchaseClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.logoutView.setEnabled(false);
        activity.cancelSubscription();
    }
}
