/*
 * Loads the purchase options for NewPaymentActivity. While the request runs, the loader replaces
 * dataLayout. A "200" reply stores reference_id and type on the activity, and updatePriceText then
 * redraws the price wording from that type.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to the reference status request: reference_id picks the SKUs the purchase buttons use and type
 * picks the price wording.
 */
class NewPaymentTrialResponseHandler extends JsonHttpResponseHandler {
    final NewPaymentActivity activity;

    NewPaymentTrialResponseHandler(NewPaymentActivity activity) {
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
        // Any other statuscode leaves referenceId, subscriptionType and the price text as they
        // were.
        if (response.optString("statuscode").equalsIgnoreCase("200")) {
            // optString yields "" for a missing key, so after a "200" reply referenceId and
            // subscriptionType are never null.
            activity.referenceId = response.optString("reference_id");
            activity.subscriptionType = response.optString("type");
            activity.updatePriceText(activity.subscriptionType);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failure only logs, and earlier values stay in place.
        Log.e(activity.logTag, "" + throwable.getMessage());
    }
}
