/*
 * Runs after the inventory query started by FullStackClickListener, and reaches
 * GiftStackPaymentActivity through that listener's activity field. A failed query is logged and
 * stops the flow there.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.widget.Toast;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Inventory;

/**
 * After the inventory query of the yearly gift button: with the terms accepted the yearly gift purchase
 * starts (code type "1"), otherwise a toast asks for them.
 */
class QueryInventoryListener implements BillingHelper.InventoryQueryListener {
    final FullStackClickListener owner;

    QueryInventoryListener(FullStackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInventoryQueried(IabResult result, Inventory inventory) {
        GiftStackPaymentActivity activity = owner.activity;
        if (result.isFailure()) {
            Log.e(activity.TAG, "Failed to query inventory: " + result.getMessage());
            return;
        }
        // termsAccepted is read when the query returns, so a checkbox toggle made during the query
        // still counts.
        if (activity.termsAccepted) {
            activity.billing.launchPurchaseFlow(activity, activity.skuFullStack, 10001, activity.billingCallback, "mypurchasetoken");
            // codeType changes only when the purchase flow is launched, never when the terms are
            // missing.
            activity.codeType = "1";
        } else {
            Toast.makeText(activity, "Please check the terms & conditions and privacy policy", Toast.LENGTH_SHORT).show();
        }
    }
}
