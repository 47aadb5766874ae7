/*
 * Logs the message of a failed inventory query for GiftStackPaymentActivity under its TAG. On
 * success the Inventory is ignored, so no price or ownership state is read or changed here.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Inventory;

class GiftStackInventoryListener implements BillingHelper.InventoryQueryListener {
    final GiftStackPaymentActivity activity;

    GiftStackInventoryListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryQueried(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            Log.d(activity.TAG, "QueryInventoryFinished: " + result.getMessage());
        }
    }
}
