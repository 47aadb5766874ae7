/*
 * Keeps a single pending Runnable on a Handler created with the service. scheduleCheck removes any
 * pending run before posting a new one, so repeated starts or replies never stack checks. Each run
 * sends one request and then waits; CallbackResponseHandler calls scheduleCheck again, which
 * closes the loop. The interval is reread from UserPreferences every time, so a new callback_time
 * applies from the next check.
 */
package com.lanvafen.mftga.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Runs while a user is logged in: every callback_time seconds (from the login reply) it asks the
 * backend whether this device still holds the user's session. CallbackResponseHandler opens
 * LogoutAlert when it does not. Stopped at logout.
 */
public class CallbackService extends Service {

    static final String TAG = "CallbackService";
    final Handler handler = new Handler();

    final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkSession();
        }
    };

    void checkSession() {
        UserPreferences prefs = new UserPreferences(this);
        // With no user id there is nothing to ask, but the loop keeps running, so checks begin
        // once a user signs in, provided callback_time is set.
        if (!prefs.getUserId().isEmpty()) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
            RequestParams params = new RequestParams();
            params.put("user_id", prefs.getUserId());
            params.put("device_token", prefs.getDeviceToken());
            Log.e(TAG, "URL:" + AppHelper.checkSessionUrl + "?" + params);
            client.post(this, AppHelper.checkSessionUrl, params, new CallbackResponseHandler(this));
        } else {
            scheduleCheck();
        }
    }

    /** Asks again after callback_time seconds; without a callback time there is nothing to ask. */
    void scheduleCheck() {
        int seconds = new UserPreferences(this).getCallbackTime();
        handler.removeCallbacks(check);
        // The multiplication is done in long, so a large callback_time cannot overflow int; for
        // example, 30 gives 30000 ms.
        if (seconds > 0) {
            handler.postDelayed(check, seconds * 1000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleCheck();
        // START_STICKY asks the system to restart the service after it is killed. onStartCommand
        // then schedules the loop again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the pending check so that no new request starts after the service stops.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
