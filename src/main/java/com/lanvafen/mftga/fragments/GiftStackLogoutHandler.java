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

/**
 * Reply to GiftStackPaymentActivity's logout request. On success it stops the services and the player,
 * marks the session logged out and opens FirstActivity; on failure the logout button works again.
 */
class GiftStackLogoutHandler extends JsonHttpResponseHandler {
    final GiftStackPaymentActivity activity;

    GiftStackLogoutHandler(GiftStackPaymentActivity activity) {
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
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Intent service = new Intent(activity, myPlayService.class);
        service.setAction(AppHelper.stopForegroundAction);
        activity.stopService(service);
        activity.stopService(new Intent(activity, CallbackService.class));

        RadioManager player = RadioManager.with(activity);
        if (player.isPlaying()) {
            player.stopRadio();
        }

        activity.userSession.setLoggedOut(true);

        Intent intent = new Intent(activity, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.logoutText.setEnabled(true);
    }
}
