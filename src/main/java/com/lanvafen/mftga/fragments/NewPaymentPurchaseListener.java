/*
 * Handles the billing result for NewPaymentActivity and hands a successful purchase's token and
 * SKU to postInAppPurchase.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Purchase;

/**
 * Result of a purchase started on NewPaymentActivity: a failure is logged; a purchase is saved and its
 * token and SKU are posted to the server.
 */
class NewPaymentPurchaseListener implements BillingHelper.OnPurchaseFinishedListener {
    final NewPaymentActivity activity;

    NewPaymentPurchaseListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.isFailure()) {
            Log.e(activity.logTag, "Item puchased Error:" + result.getMessage());
            // On failure nothing is stored or posted, and the payment screen stays open.
            return;
        }
        // The token is stored before the network check, so it is kept locally even when the post
        // cannot be sent.
        activity.userSession.setSubscriptionDetails(purchase.getToken());
        if (AppHelper.isNetworkAvailable(activity)) {
            activity.postInAppPurchase(purchase.getToken(), purchase.getSku());
        } else {
            // Without a network the post is not queued or retried here; only the dialog appears.
            AppHelper.showNoInternetDialog(activity);
        }
    }
}
