/*
 * Response handler for ShareFragment's share-detail request. A successful reply is only written to
 * the log under the fragment's logTag, and a failure logs the throwable's message. The start and
 * finish hooks only defer to the library base class, so no progress view or fragment state is
 * touched.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class ShareDetailHandler extends JsonHttpResponseHandler {
    final ShareFragment fragment;

    ShareDetailHandler(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.fragment.logTag, "share_detail -" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(this.fragment.logTag, "" + throwable.getMessage());
    }
}
