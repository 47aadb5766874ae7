/*
 * Records a click event on the payment activity's tracker, then opens
 * PrivacyPolicyAndTermsConditions from that activity with isPrivacy set to "0".
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

import isite.tracker.Action;

class TermsClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    TermsClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activityTracker.trackEvent(Action.CLICK, "txt_terms_conditions", "Terms & Condition");
        Intent termsIntent = new Intent(activity, PrivacyPolicyAndTermsConditions.class);
        // The extra is the string "0", not a boolean or an int, so the receiving screen must read
        // it as a string.
        termsIntent.putExtra("isPrivacy", "0");
        activity.startActivity(termsIntent);
    }
}
