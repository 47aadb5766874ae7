/*
 * Drives NewPaymentActivity's screen during the purchase post. onStart swaps dataLayout for
 * loaderLayout and onFinish swaps them back. onSuccess reads the JSON statuscode and either enters
 * the library or shows a toast.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to NewPaymentActivity's purchase post. The loader shows while it runs; statuscode "200" opens
 * the library as a full (not radio-only) user.
 */
class NewPaymentResponseHandler extends JsonHttpResponseHandler {
    final NewPaymentActivity activity;

    NewPaymentResponseHandler(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loaderLayout.setVisibility(View.VISIBLE);
        activity.dataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loaderLayout.setVisibility(View.GONE);
        activity.dataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e(activity.logTag, "onSuccess--====>" + response);
        // optString gives "" for a missing statuscode, so an absent statuscode, or any value other
        // than "200" (compared ignoring case), shows the failure toast. The HTTP status itself is
        // not compared.
        if (response.optString("statuscode").equalsIgnoreCase("200")) {
            Toast.makeText(activity, "Payment Done", Toast.LENGTH_SHORT).show();
            // Radio-only is cleared before the library starts, so the stored state is already
            // updated when it opens.
            activity.userSession.setRadioOnly(false);
            activity.startActivity(new Intent(activity, MusicLibraryFragment.class));
            // Finishing removes the payment screen, so back does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failed request only logs. onFinish still restores dataLayout, so the screen is usable
        // again.
        Log.e(activity.logTag, "" + throwable.getMessage());
    }
}
