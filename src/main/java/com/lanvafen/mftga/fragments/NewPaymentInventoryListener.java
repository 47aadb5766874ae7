/*
 * Logs the message of a failed inventory query for NewPaymentActivity under its logTag. On success
 * the Inventory is ignored, so no prices or ownership are read here.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Inventory;

class NewPaymentInventoryListener implements BillingHelper.InventoryQueryListener {
    final NewPaymentActivity activity;

    NewPaymentInventoryListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryQueried(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            Log.d(activity.logTag, "QueryInventoryFinished: " + result.getMessage());
        }
    }
}
