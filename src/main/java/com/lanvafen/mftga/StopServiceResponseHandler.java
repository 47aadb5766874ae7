/*
 * On success, shuts down playback and logs the user out. It stops myPlayService (intent carrying
 * the stop-foreground action) and CallbackService, and stops the radio player if it is playing. It
 * then sets the logged-out flag and restarts FirstActivity in a fresh task. Failure and the other
 * callbacks only defer to JsonHttpResponseHandler, so a failed request leaves playback and login
 * state as they were.
 */
package com.lanvafen.mftga;

import android.app.Activity;
import android.content.Intent;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.CallbackService;
import com.lanvafen.mftga.manager.myPlayService;
import com.loopj.android.http.JsonHttpResponseHandler;

import co.mobiwise.library.radio.RadioManager;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class StopServiceResponseHandler extends JsonHttpResponseHandler {
    /**
     * Any Activity can issue the request; it is the Context for every service and activity intent
     * below.
     */
    final Activity activity;
    final UserPreferences prefs;

    public StopServiceResponseHandler(Activity activity, UserPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Intent serviceIntent = new Intent(activity, myPlayService.class);
        serviceIntent.setAction(AppHelper.stopForegroundAction);
        activity.stopService(serviceIntent);

        Intent callbackServiceIntent = new Intent(activity, CallbackService.class);
        activity.stopService(callbackServiceIntent);

        // stopRadio() is only reached when isPlaying() reports true, so an idle instance is left alone.
        RadioManager player = RadioManager.with(activity);
        if (player.isPlaying()) {
            player.stopRadio();
        }

        // The flag is set before FirstActivity starts, so on a later launch SplashRunnable's
        // isLoggedOut check routes the user to FirstActivity.
        prefs.setLoggedOut(true);

        // NEW_TASK with CLEAR_TASK drops the logged-in screens, as LogoutResponseHandler does.
        Intent firstActivityIntent = new Intent(activity, FirstActivity.class);
        firstActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(firstActivityIntent);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
