/*
 * Handles the full-stack tap on GiftStackPaymentActivity: it logs a tracker click, then starts an
 * inventory query whose result goes to a QueryInventoryListener built from this listener.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;

import isite.tracker.Action;

class FullStackClickListener implements View.OnClickListener {

    final GiftStackPaymentActivity activity;

    FullStackClickListener(GiftStackPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.trackEvent(Action.CLICK, "txt_full", "Full Stack");
        activity.billing.queryInventoryAsync(new QueryInventoryListener(this));
    }
}
