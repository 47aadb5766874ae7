/*
 * Success listener for the pending-dynamic-link lookup on NewPaymentActivity. It writes the link's
 * id and reference_id into the stack preferences, which the login flow later reads, and then asks
 * the activity to check the reference when one is stored and the network is up.
 */
package com.lanvafen.mftga.fragments;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lanvafen.mftga.helper.AppHelper;

/**
 * A dynamic link that opened NewPaymentActivity: its id and reference_id are stored as FirstActivity
 * stores them, and a reference is checked with the server.
 */
class DynamicLinkListener implements OnSuccessListener<PendingDynamicLinkData> {
    final NewPaymentActivity activity;

    DynamicLinkListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // The data is null when no link opened the screen, and then nothing is stored.
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();
            Log.e(activity.logTag, "link: " + deepLink);

            AppHelper.saveStackPreference(activity, "id", deepLink.getQueryParameter("id"));
            AppHelper.saveStackPreference(activity, "reference_id", deepLink.getQueryParameter("reference_id"));

            // The check reads the stored value back instead of the link parameter, so a reference
            // saved by an earlier link also triggers it.
            if (!AppHelper.getStackPreference(activity, "reference_id").isEmpty()) {
                if (AppHelper.isNetworkAvailable(activity)) {
                    activity.fetchReferenceStatus();
                } else {
                    AppHelper.showNoInternetDialog(activity);
                }
            }
        }
    }
}
