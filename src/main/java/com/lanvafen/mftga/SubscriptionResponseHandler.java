/*
 * Drives FirstActivity's subscription check. subscriptionLoader is visible from start to finish of
 * the request. A successful response stores remaining_days and is_trial, then routes the user.
 * Radio-only users go to MusicLibraryFragment and FirstActivity stays open. Others go to
 * NewPaymentActivity when days have run out. Otherwise playback preferences are reset, defaults
 * are filled and the user goes to MusicLibraryFragment. FirstActivity finishes in both of those
 * cases.
 */
package com.lanvafen.mftga;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanvafen.mftga.fragments.MusicLibraryFragment;
import com.lanvafen.mftga.fragments.NewPaymentActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SubscriptionResponseHandler extends JsonHttpResponseHandler {

    final FirstActivity activity;

    SubscriptionResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.subscriptionLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(activity.TAG, "onSuccess--====>" + response);
            // The response is reparsed from its string form. A missing remaining_days or is_trial
            // key throws JSONException, which skips storing and all navigation.
            JSONObject json = new JSONObject(response + "");
            String remainingDays = json.getString("remaining_days");
            String isTrial = json.getString("is_trial");
            Log.e(activity.TAG, remainingDays);
            activity.prefs.setRemainingDays(remainingDays);
            activity.prefs.setTrial(isTrial);

            if (activity.prefs.isRadioOnly()) {
                Intent intent = new Intent(activity, MusicLibraryFragment.class);
                activity.startActivity(intent);
            } else {
                // The value is read back from prefs: "0" or "-2" goes to payment and "5" to the
                // library. A non-numeric value throws inside the try, so nothing starts and finish
                // is not reached.
                if (!activity.prefs.getRemainingDays().equals("") && Integer.parseInt(activity.prefs.getRemainingDays()) <= 0) {
                    Intent intent = new Intent(activity, NewPaymentActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.prefs.setRadioOnly(false);
                    activity.prefs.setCurrentPlayingRadioModule("0");
                    activity.prefs.setTensongsRunningModule("");
                    activity.prefs.setServiceRunning(false);
                    // Each default is written only while its preference is still empty, so an
                    // earlier user choice survives.
                    if (activity.prefs.getSwitchValue().equals("")) {
                        activity.prefs.setSwitchValue("off");
                    }
                    if (activity.prefs.getStreamingQuality().equals("")) {
                        activity.prefs.setStreamingQuality("0");
                    }

                    Intent intent = new Intent(activity, MusicLibraryFragment.class);
                    activity.startActivity(intent);
                }
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The "" prefix turns a null message into the text "null" for Log.e.
        Log.e(activity.TAG, "" + throwable.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.subscriptionLoader.setVisibility(View.GONE);
    }

}
