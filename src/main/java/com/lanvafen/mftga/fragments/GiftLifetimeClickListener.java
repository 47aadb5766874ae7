/*
 * Click listener on GiftStackPaymentActivity that starts an in-app purchase of the activity's
 * skuFullStackLifetime through its billing helper. The result goes to the activity's
 * billingCallback, which can then read codeType.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.Toast;

import isite.tracker.Action;

class GiftLifetimeClickListener implements View.OnClickListener {

    final GiftStackPaymentActivity activity;

    GiftLifetimeClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before the terms check, so refused clicks are tracked too.
        activity.tracker.trackEvent(Action.CLICK, "txt_full_per_month", "Monthly Stack");
        // No purchase starts until the terms are accepted; otherwise a toast asks for them.
        // codeType becomes "2" only after launchPurchaseFlow returns, with request code 10001.
        if(activity.termsAccepted) {
            activity.billing.launchPurchaseFlow(activity, activity.skuFullStackLifetime, 10001, activity.billingCallback, "mypurchasetoken");
            activity.codeType = "2";
        }
        else
            Toast.makeText(activity,"Please check the terms & conditions and privacy policy",Toast.LENGTH_SHORT).show();
    }
}
