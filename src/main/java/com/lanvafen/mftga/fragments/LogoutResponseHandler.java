/*
 * Handles the server reply to a logout request from PaymentFragment. The spinner shows while the
 * request runs. A successful reply stops the playback services and the radio, marks the session
 * logged out, and restarts at FirstActivity in a fresh task.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.manager.CallbackService;
import com.lanvafen.mftga.manager.myPlayService;
import com.loopj.android.http.JsonHttpResponseHandler;

import co.mobiwise.library.radio.RadioManager;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LogoutResponseHandler extends JsonHttpResponseHandler {
    final PaymentFragment fragment;

    /**
     * A failed request changes no state; only onFinish hides the spinner.
     */
    public void onFailure(int i, Header headers[], String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
    }

    public void onFinish() {
        fragment.loaderSpinKit.setVisibility(View.GONE);
        super.onFinish();
    }

    public void onStart() {
        fragment.loaderSpinKit.setVisibility(View.VISIBLE);
        super.onStart();
    }

    /**
     * The reply body is not read. myPlayService is stopped with an intent carrying the
     * stop-foreground action. NEW_TASK with CLEAR_TASK removes the earlier screens, so back cannot
     * return to them.
     */
    public void onSuccess(int i, Header headers[], JSONObject jsonobject) {
        Intent service = new Intent(fragment, myPlayService.class);
        service.setAction(AppHelper.stopForegroundAction);
        fragment.stopService(service);
        Intent intent = new Intent(fragment, CallbackService.class);
        fragment.stopService(intent);

        RadioManager player = RadioManager.with(fragment);
        if (player.isPlaying()) {
            player.stopRadio();
        }

        fragment.userSession.setLoggedOut(true);

        Intent intent1 = new Intent(fragment, FirstActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent1);

    }

    LogoutResponseHandler(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }
}
