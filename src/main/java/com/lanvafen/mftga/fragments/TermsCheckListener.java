/*
 * Toggles a check image on NewPaymentActivity. Each tap flips the activity's isTrialExpired flag,
 * then shows the check drawable when the flag turns true or clears the image when it turns false.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

import com.lanvafen.mftga.R;

class TermsCheckListener implements View.OnClickListener {

    final NewPaymentActivity activity;

    TermsCheckListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.isTrialExpired) {
            activity.isTrialExpired = false;
            activity.monthlyCheckImage.setImageDrawable(null);
        }
        else {
            activity.isTrialExpired = true;
            activity.monthlyCheckImage.setImageResource(R.drawable.check);
        }
    }
}
