package com.lanvafen.mftga.fragments;

import android.view.View;

class LogoutClickListener2 implements android.view.View.OnClickListener {
    final PaymentFragment paymentFragment;

    LogoutClickListener2(PaymentFragment payment) {
        this.paymentFragment = payment;
    }

    @Override
    public void onClick(View view) {
        // This runs the logout request, whatever the method name suggests.
        this.paymentFragment.cancelSubscription();
    }
}
