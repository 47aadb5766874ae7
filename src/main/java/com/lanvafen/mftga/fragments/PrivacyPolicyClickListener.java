/*
 * Opens the privacy screen from NewPaymentActivity. A tap logs a tracker click, then starts
 * PrivacyPolicyAndTermsConditions with the string extra isPrivacy set to "1", from the activity's
 * own context.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

import isite.tracker.Action;

class PrivacyPolicyClickListener implements View.OnClickListener{

    final NewPaymentActivity activity;

    PrivacyPolicyClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activityTracker.trackEvent(Action.CLICK, "txt_privacy_policy", "Privacy Policy");
        Intent privacyIntent = new Intent(activity,PrivacyPolicyAndTermsConditions.class);
        privacyIntent.putExtra("isPrivacy", "1");
        activity.startActivity(privacyIntent);
    }
}
