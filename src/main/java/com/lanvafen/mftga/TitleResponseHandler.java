/*
 * Loads the title shown on FirstActivity. titleLoader is visible from start to finish of the
 * request. On success titleLayout is shown and titleText gets the response's title field. Failures
 * only log the throwable's message.
 */
package com.lanvafen.mftga;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class TitleResponseHandler extends JsonHttpResponseHandler {

    final FirstActivity activity;

    TitleResponseHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.titleLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            Log.e(activity.TAG, "onSuccess--====>" + response);

            // The layout is made visible before parsing. A response without a title key therefore
            // leaves it showing with whatever text titleText already held.
            activity.titleLayout.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject(response + "");
            String title = json.getString("title");
            activity.titleText.setText(title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(activity.TAG, "" + throwable.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.titleLoader.setVisibility(View.GONE);
    }

}
