/*
 * Reports in-app billing setup for PaymentFragment to the log under its logTag, including the
 * IabResult text when setup fails.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;

// Callback for when setup process finishes
class PaymentFragmentBillingSetupListener implements BillingHelper.OnIabSetupFinishedListener {

  /**
   * Held only for its logTag.
   */
  final PaymentFragment paymentFragment;

  PaymentFragmentBillingSetupListener(PaymentFragment fragment) {

    paymentFragment = fragment;
  }

  @Override
  public void onSetupFinished(IabResult result) {

    // Only logs the outcome. A failed setup is not retried, and no purchase state changes here.
    if (!result.isSuccess()) {

      // Oh noes, there was a problem.

      Log.d(paymentFragment.logTag, "In-app Billing setup failed: " + result);

    } else {

      // Hooray, IAB is fully set up!

      Log.d(paymentFragment.logTag, "In-app Billing is set up OK");

    }

  }

}
