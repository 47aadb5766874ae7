/*
 * Closes GiftStackPaymentActivity by finishing it when the view this listener is attached to is
 * tapped.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

class GiftStackCloseClickListener implements View.OnClickListener {
    final GiftStackPaymentActivity activity;

    GiftStackCloseClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
