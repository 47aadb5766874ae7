/*
 * Flips PaymentFragment's termsAccepted flag on each click and mirrors it in monthlyCheckImage,
 * showing the check drawable when accepted and no image otherwise, so taps alternate between the
 * two states.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

import com.lanvafen.mftga.R;

class CheckToggleListener implements View.OnClickListener {

    final PaymentFragment paymentFragment;

    CheckToggleListener(PaymentFragment fragment) {

        paymentFragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (paymentFragment.termsAccepted) {

            paymentFragment.termsAccepted = false;

            paymentFragment.monthlyCheckImage.setImageDrawable(null);

        } else {

            paymentFragment.termsAccepted = true;

            paymentFragment.monthlyCheckImage.setImageResource(R.drawable.check);

        }
    }

}
