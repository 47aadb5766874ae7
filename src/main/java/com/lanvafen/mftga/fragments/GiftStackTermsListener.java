/*
 * Handles taps on the gift-stack payment screen's terms link: it records a CLICK event through the
 * activity's tracker, then opens PrivacyPolicyAndTermsConditions with the extra isPrivacy set to
 * "0".
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

import isite.tracker.Action;

class GiftStackTermsListener implements View.OnClickListener {
   final GiftStackPaymentActivity activity;

   GiftStackTermsListener(GiftStackPaymentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The event is tracked before the new screen starts, so it is recorded even if the launch
      // fails.
      this.activity.tracker.trackEvent(Action.CLICK, "txt_terms_conditions", "Terms & Condition");
      Intent intent = new Intent(this.activity, PrivacyPolicyAndTermsConditions.class);
      intent.putExtra("isPrivacy", "0");
      this.activity.startActivity(intent);
   }
}
