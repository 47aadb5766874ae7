/*
 * Logs whether in-app billing setup succeeded under NewPaymentActivity's logTag, appending the
 * result text on failure. No retry, message or state change follows either way.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;

/**
 * Billing setup result of NewPaymentActivity: logged.
 */
class NewPaymentBillingSetupListener implements BillingHelper.OnIabSetupFinishedListener {
    final NewPaymentActivity activity;

    NewPaymentBillingSetupListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Log.d(activity.logTag, "In-app Billing setup failed: " + result);
        } else {
            Log.d(activity.logTag, "In-app Billing is set up OK");
        }
    }
}
