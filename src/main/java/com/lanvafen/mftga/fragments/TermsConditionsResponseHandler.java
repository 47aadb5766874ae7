/*
 * Handles the policy or terms request of PrivacyPolicyAndTermsConditions. loaderSpinKit is visible
 * from onStart until onFinish, onSuccess turns the "data" items' "app_content" HTML into text for
 * policyContentView, and onFailure only logs.
 */
package com.lanvafen.mftga.fragments;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows policy or terms HTML in policyContentView and shows the loader while the request runs.
 */
class TermsConditionsResponseHandler extends JsonHttpResponseHandler {
    final PrivacyPolicyAndTermsConditions conditions;

    TermsConditionsResponseHandler(PrivacyPolicyAndTermsConditions privacyPolicyAndTermsConditions) {
        this.conditions = privacyPolicyAndTermsConditions;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.conditions.loaderSpinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.conditions.loaderSpinKit.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e("", "onSuccess--====>" + response);
            // Parsing the response's string form again yields an independent object. A missing
            // "data" array or item field throws JSONException, which the catch prints, and the
            // view keeps whatever was already set.
            JSONArray data = new JSONObject("" + response).getJSONArray("data");
            // Each item overwrites the previous text, so only the last item's "app_content" stays
            // visible. An empty array leaves the view unchanged.
            for (int i = 0; i < data.length(); i++) {
                // Unlike PageTextResponseHandler, style blocks are passed to Html.fromHtml without
                // being removed.
                this.conditions.policyContentView.setText(Html.fromHtml(data.getJSONObject(i).getString("app_content")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // After a failure, onFinish still hides the loader and the view keeps its earlier text.
        Log.e("", "" + throwable.getMessage());
    }
}
