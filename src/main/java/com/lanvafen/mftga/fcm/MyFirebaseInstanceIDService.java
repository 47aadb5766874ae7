/*
 * Stores the device's push token whenever Firebase reports a refresh. It fetches the current
 * Instance ID token, keeps it in the token field and writes it through
 * UserPreferences.setDeviceToken.
 */
package com.lanvafen.mftga.fcm;

import android.util.Log;

import com.lanvafen.mftga.helper.UserPreferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    String token="";
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshed token");
        token = refreshedToken;

        saveDeviceToken(refreshedToken);
    }

    /**
     * A new UserPreferences is built on each call, with this service as its context, so the saved
     * token outlives this service instance.
     */
    private void saveDeviceToken(String refreshedToken) {
        UserPreferences pref = new UserPreferences(this);
        pref.setDeviceToken(refreshedToken);
    }
}
