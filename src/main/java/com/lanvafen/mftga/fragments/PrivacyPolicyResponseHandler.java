package com.lanvafen.mftga.fragments;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the policy text from the JSON "data" array and shows the spinner for the length of the
 * request.
 */
class PrivacyPolicyResponseHandler extends JsonHttpResponseHandler {
     final PrivacyPolicyAndTermsConditions conditions;

    PrivacyPolicyResponseHandler(PrivacyPolicyAndTermsConditions privacyPolicyAndTermsConditions) {
         this.conditions=privacyPolicyAndTermsConditions;
    }

    @Override
    public void onStart() {
        super.onStart();
        conditions.loaderSpinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e("", "" + throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        String responseString = response + "";
        Log.e("", "onSuccess--====>" + responseString);
        // A missing "data" or "app_content" key throws inside this try. The exception is printed,
        // and any text already set stays.
        try {
            JSONObject jsonObject = new JSONObject("" + responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Each element overwrites the text, so only the last item's "app_content" stays
            // visible. An empty array leaves the text unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                conditions.policyContentView.setText(Html.fromHtml(jsonObject2.getString("app_content")));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish follows both success and failure, so the spinner is hidden either way.
        conditions.loaderSpinKit.setVisibility(View.GONE);
    }
}
