/*
 * Finishes NewPaymentActivity on click, which returns to the activity below it in the back stack.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

/**
 * The trial-ended dialog's (hidden) demo button: leaves the payment screen.
 */
class NewPaymentHomeClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    NewPaymentHomeClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
