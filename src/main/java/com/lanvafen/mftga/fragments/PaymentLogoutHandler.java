/*
 * Extends StopServiceResponseHandler with UI around the logout request. The loader is visible from
 * onStart until onFinish, and a failure re-enables the logout button that the click listeners
 * disable.
 */
package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.view.View;

import com.lanvafen.mftga.StopServiceResponseHandler;
import com.lanvafen.mftga.helper.UserPreferences;

import cz.msebera.android.httpclient.Header;

/**
 * Reply to a payment screen's logout request (NewPaymentActivity's, and GiftStackPaymentActivity's
 * through GiftStackLogoutHandler): StopServiceResponseHandler ends the session on success; the
 * loader shows while it runs, and on failure the logout button works again.
 */
class PaymentLogoutHandler extends StopServiceResponseHandler {
    final View loader;
    final View logoutButton;

    /**
     * Shortcut for NewPaymentActivity, whose logout button is logoutView.
     */
    PaymentLogoutHandler(NewPaymentActivity activity) {
        this(activity, activity.userSession, activity.loaderLayout, activity.logoutView);
    }

    /**
     * General form used by subclasses: prefs goes to the parent, while the two views stay here.
     */
    PaymentLogoutHandler(Activity activity, UserPreferences prefs, View loader, View logoutButton) {
        super(activity, prefs);
        this.loader = loader;
        this.logoutButton = logoutButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // super runs first, so the parent's failure handling completes before the button works
        // again.
        super.onFailure(statusCode, headers, responseString, throwable);
        logoutButton.setEnabled(true);
    }
}
