/*
 * Opens PrivacyPolicyAndTermsConditions from GiftStackPaymentActivity after recording the click
 * with the tracker.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

import isite.tracker.Action;

class GiftStackPrivacyClickListener implements View.OnClickListener {
    final GiftStackPaymentActivity activity;

    GiftStackPrivacyClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.trackEvent(Action.CLICK, "txt_privacy_policy", "Privacy Policy");
        Intent intent = new Intent(activity, PrivacyPolicyAndTermsConditions.class);
        // The value is the String "1". PaymentTermsClickListener puts "0" under the same key for
        // the terms page.
        intent.putExtra("isPrivacy", "1");
        activity.startActivity(intent);
    }
}
