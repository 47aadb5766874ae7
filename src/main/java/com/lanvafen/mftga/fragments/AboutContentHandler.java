/*
 * Handles the JSON reply to an about-page request for AboutDemoActivity. The activity's spinner is
 * tinted black and shown when the request starts, and hidden in onFinish. On success, the first
 * element of the reply's "data" array supplies the title text and an HTML body, which is rendered
 * into the header text. Parse errors are printed and leave both views unchanged; request failures
 * are only logged.
 */
package com.lanvafen.mftga.fragments;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.lanvafen.mftga.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class AboutContentHandler extends JsonHttpResponseHandler {
    final AboutDemoActivity activity;

    AboutContentHandler(AboutDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.spinner.setColor(this.activity.getResources().getColor(R.color.black));
        this.activity.spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.spinner.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.activity.TAG, "onSuccess--====>" + response);
            // The response is re-parsed from its string form. A missing "data" key or an empty
            // array throws here or on the next line, and the catch below swallows it.
            JSONArray dataArray = new JSONObject("" + response).getJSONArray("data");
            JSONObject content = dataArray.getJSONObject(0);
            if (dataArray != null) {
                String title = content.getString("title");
                String webContent = content.getString("web_content");
                content.optString("app_content");
                this.activity.titleText.setText(title);
                this.activity.headerText.setText(Html.fromHtml(webContent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(this.activity.TAG, "" + throwable.getMessage());
    }
}
