/*
 * Handles a resolved dynamic link for FirstActivity. It reads the id and reference_id query
 * parameters and stores both as stack preferences. Then, if a reference was stored, it calls
 * submitReference when the network is up, or shows the no-internet dialog otherwise.
 */
package com.lanvafen.mftga;

import android.net.Uri;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    final FirstActivity activity;

    DynamicLinkSuccessListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // A null result skips all work, so no preference is written and nothing is submitted.
        if (pendingDynamicLinkData != null) {
            Uri deepLink;
            deepLink = pendingDynamicLinkData.getLink();

            Log.e(activity.TAG, "link: " + deepLink);

            String id = deepLink.getQueryParameter("id");
            String reference = deepLink.getQueryParameter("reference_id");

            AppHelper.saveStackPreference(activity, "id", id);
            AppHelper.saveStackPreference(activity, "reference_id", reference);

            // The decision uses the value read back from the stack preferences, not the raw query
            // result held in reference.
            if (!AppHelper.getStackPreference(activity, "reference_id").isEmpty()) {

                if (AppHelper.isNetworkAvailable(activity)) {
                    activity.submitReference();
                } else {
                    AppHelper.showNoInternetDialog(activity);
                }

            }
        }
    }
}
