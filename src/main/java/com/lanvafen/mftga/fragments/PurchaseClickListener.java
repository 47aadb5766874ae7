/*
 * Starts the purchase of PaymentFragment's configKeyZ product when its termsAccepted flag is true,
 * and otherwise shows a short toast asking the user to accept the terms and privacy policy.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.Toast;

class PurchaseClickListener implements android.view.View.OnClickListener {
    final PaymentFragment paymentFragment;

    PurchaseClickListener(PaymentFragment payment) {
        this.paymentFragment = payment;
    }

    @Override
    public void onClick(View view) {
        if (this.paymentFragment.termsAccepted){
            // 10001 is the request code that comes back to PaymentFragment.onActivityResult, which
            // hands the result to this same purchaseManager.
            this.paymentFragment.purchaseManager.launchPurchaseFlow(paymentFragment, paymentFragment.configKeyZ, 10001, paymentFragment.purchaseListener, "mypurchasetoken");
        } else {
            Toast.makeText(paymentFragment,"Please check the terms & conditions and privacy policy",Toast.LENGTH_SHORT).show();
        }

    }

}
