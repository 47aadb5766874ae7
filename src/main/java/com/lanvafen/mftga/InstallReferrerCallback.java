package com.lanvafen.mftga;

import android.os.RemoteException;
import android.util.Log;

/**
 * Receives the setup result for activity.referrerClient. Only code 0 reads the referrer details;
 * every other code just logs.
 */
class InstallReferrerCallback implements c.a.a.a.e_2 {

    final FirstActivity activity;

    InstallReferrerCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override // c.a.a.a.e_2
    public void a(int responseCode) {


        switch (responseCode) {
            case 0:
                // Connection established
                Log.e(activity.TAG, "InstallReferrer  supported");
                // A RemoteException from the details call is only printed, and the callback
                // returns normally.
                try {
                    c.a.a.a.f_2 referrerDetails = activity.referrerClient.a();
                    String referrerUrl = referrerDetails.b();
                    long referrerClickTime = referrerDetails.c();
                    long appInstallTime = referrerDetails.a();
                    Log.e(activity.TAG, "onInstallReferrerSetupFinished: " + referrerUrl);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // API not supported
                Log.e(activity.TAG, "InstallReferrer not supported");
                break;
            case 1:
                // Connection could not be established
                Log.e(activity.TAG, "Unable to connect to the service");
                break;
            // Any code other than 0, 1 or 2 lands here and is only logged.
            default:
                Log.e(activity.TAG, "responseCode not found.");
        }
    }

    @Override // c.a.a.a.e_2
    public void a() {

    }
}
