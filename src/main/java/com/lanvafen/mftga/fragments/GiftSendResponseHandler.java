/*
 * Response handler for the gift request on GiftStackPaymentActivity. The loader shows from onStart
 * until onFinish, which runs after either result. A parsed reply always shows its message and
 * closes the screen only on success, while a failure only logs.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to the gift request: the loader shows while it runs; on statuscode "200" the server's message
 * is shown and the screen closes, otherwise the message is shown.
 */
class GiftSendResponseHandler extends JsonHttpResponseHandler {
    final GiftStackPaymentActivity activity;

    GiftSendResponseHandler(GiftStackPaymentActivity activity) {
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
        Log.e(activity.TAG, "onSuccess--====>" + response);
        // optString gives "" when "msg" is absent, so an empty toast is shown.
        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        // The status is compared ignoring case and a missing statuscode gives "", so the screen
        // stays open unless the reply holds exactly "200".
        if (response.optString("statuscode").equalsIgnoreCase("200")) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only logs; the user sees no toast on failure, and the loader is still hidden by
        // onFinish.
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(activity.TAG, "" + throwable.getMessage());
    }
}
