/*
 * Handles a JSON status response for FirstActivity by logging the whole body and its status field.
 * Start, failure and finish only defer to JsonHttpResponseHandler.
 */
package com.lanvafen.mftga;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StatusResponseHandler extends JsonHttpResponseHandler {

    final FirstActivity activity;


    StatusResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(activity.TAG, "onSuccess--====>" + response);
            // A missing status key yields "0", so the following log line always has a value. Any
            // exception, for example from a null response, is printed and swallowed by the catch
            // below.
            String status = response.has("status") ? response.getString("status") : "0";
            Log.e(activity.TAG, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
