/*
 * Toggles the terms checkbox on GiftStackPaymentActivity. Each click flips termsAccepted and then
 * sets or clears the check image to match, so the flag and the image stay in step.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

import com.lanvafen.mftga.R;

class GiftStackCheckToggleListener implements View.OnClickListener {
    final GiftStackPaymentActivity activity;

    GiftStackCheckToggleListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.termsAccepted) {
            activity.termsAccepted = false;
            activity.checkMonthlyImage.setImageDrawable(null);
        } else {
            activity.termsAccepted = true;
            activity.checkMonthlyImage.setImageResource(R.drawable.check);
        }
    }
}
