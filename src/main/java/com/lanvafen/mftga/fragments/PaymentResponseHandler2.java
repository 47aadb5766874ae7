package com.lanvafen.mftga.fragments;

import android.view.View;

import com.lanvafen.mftga.StopServiceResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Reply to NewPaymentActivity's logout request: StopServiceResponseHandler ends the session on success; the
 * loader shows while it runs, and on failure the logout button works again.
 */
class PaymentResponseHandler2 extends StopServiceResponseHandler {
    final NewPaymentActivity activity;

    PaymentResponseHandler2(NewPaymentActivity activity) {
        super(activity, activity.userSession);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.logoutView.setEnabled(true);
    }
}
