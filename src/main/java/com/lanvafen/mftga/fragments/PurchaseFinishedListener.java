/*
 * Handles the billing result for a GiftStackPaymentActivity. A failure is logged and dropped. For
 * either of the two known SKUs, the purchase token is stored in the user session and the gift is
 * submitted with the activity's email and message if the network is up. Any other SKU returns
 * silently.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Purchase;

class PurchaseFinishedListener implements BillingHelper.OnPurchaseFinishedListener {
    final GiftStackPaymentActivity activity;

    PurchaseFinishedListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase info) {
        // On failure, info is not read at all, so a null purchase never reaches getSku.
        if (result.isFailure()) {
            Log.e(activity.TAG, "Item puchased Error:" + result.getMessage());
            return;
        }

        // Both SKUs take the same path; only the SKU string differs.
        if (info.getSku().equals(activity.skuFullStack)) {
            activity.userSession.setSubscriptionDetails(info.getToken());
            if (AppHelper.isNetworkAvailable(activity)) {
                activity.submitGift(activity.email, activity.message);
            } else {
                // Offline, the token has already been stored, but the gift is not submitted and
                // nothing here retries it.
                AppHelper.showNoInternetDialog(activity);
            }
        } else if (info.getSku().equals(activity.skuFullStackLifetime)) {
            activity.userSession.setSubscriptionDetails(info.getToken());
            if (AppHelper.isNetworkAvailable(activity)) {
                activity.submitGift(activity.email, activity.message);
            } else {
                AppHelper.showNoInternetDialog(activity);
            }
        } else {
            // An unknown SKU returns before the success log, so only matched purchases are logged
            // as successful.
            return;
        }
        Log.e(activity.TAG, "Item puchased successfuly");
    }
}
