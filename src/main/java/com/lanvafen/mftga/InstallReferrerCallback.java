/*
 * Receives the result of connecting FirstActivity's install-referrer client. On OK it fetches the
 * referrer details from activity.referrerClient and logs the referrer URL; the click and
 * install-begin timestamps are read into locals only. Unsupported, unavailable and unmatched
 * response codes are only logged, and a disconnect does nothing.
 */
package com.lanvafen.mftga;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

class InstallReferrerCallback implements InstallReferrerStateListener {

    final FirstActivity activity;

    InstallReferrerCallback(FirstActivity activity) {
        this.activity = activity;
    }

    @Override // InstallReferrerStateListener
    public void onInstallReferrerSetupFinished(int responseCode) {


        switch (responseCode) {
            case InstallReferrerResponse.OK:
                // Connection established
                Log.e(activity.TAG, "InstallReferrer  supported");
                try {
                    // getInstallReferrer is a remote call that needs the client connected, which
                    // the OK code confirms; a RemoteException is caught below and only printed.
                    ReferrerDetails referrerDetails = activity.referrerClient.getInstallReferrer();
                    String referrerUrl = referrerDetails.getInstallReferrer();
                    long referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds();
                    long appInstallTime = referrerDetails.getInstallBeginTimestampSeconds();
                    Log.e(activity.TAG, "onInstallReferrerSetupFinished: " + referrerUrl);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not supported
                Log.e(activity.TAG, "InstallReferrer not supported");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection could not be established
                Log.e(activity.TAG, "Unable to connect to the service");
                break;
            // Any code not matched above, such as SERVICE_DISCONNECTED or DEVELOPER_ERROR from the
            // same response set, is only logged.
            default:
                Log.e(activity.TAG, "responseCode not found.");
        }
    }

    @Override // InstallReferrerStateListener
    public void onInstallReferrerServiceDisconnected() {

    }
}
