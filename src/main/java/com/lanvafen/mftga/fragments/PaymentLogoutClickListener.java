/*
 * Forwards a tap on PaymentFragment's logout view to its logout method, without disabling the view
 * or tracking the click.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

class PaymentLogoutClickListener implements android.view.View.OnClickListener {
    final PaymentFragment paymentFragment;

    PaymentLogoutClickListener(PaymentFragment payment) {
        this.paymentFragment = payment;
    }

    @Override
    public void onClick(View view) {
        this.paymentFragment.logout();
    }
}
