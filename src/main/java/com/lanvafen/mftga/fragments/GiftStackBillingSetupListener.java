/*
 * Logs whether in-app billing setup for GiftStackPaymentActivity succeeded, under that activity's
 * TAG. Nothing else changes, so a failed setup is neither retried nor shown to the user.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;

class GiftStackBillingSetupListener implements BillingHelper.OnIabSetupFinishedListener {
    final GiftStackPaymentActivity activity;

    GiftStackBillingSetupListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Log.d(activity.TAG, "In-app Billing setup failed: " + result);
        } else {
            Log.d(activity.TAG, "In-app Billing is set up OK");
        }
    }
}
