/*
 * Handles the server reply to JoinFragment's link check. loaderLayout is visible from onStart
 * until onFinish, which the library calls after success and after failure.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to the link check that a join through a link makes. Afterwards the join goes on as
 * without a link: the email is stored and is_freestack picks email signup or remaining days.
 */
class LinkCheckResponseHandler extends JsonHttpResponseHandler {
    final JoinFragment fragment;

    LinkCheckResponseHandler(JoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The response is only logged, not inspected, so any successful JSON object reply lets the
        // join continue.
        super.onSuccess(statusCode, headers, response);
        Log.e(fragment.logTag, "onSuccess--====>" + response);
        // The email comes from the field's current trimmed text, not from the response, so an edit
        // made while the request ran is what gets stored.
        fragment.session.setEmail(fragment.emailField.getText().toString().trim());
        // Putting the literal first keeps a null freestack from throwing. A null value, or any
        // value other than "1", goes to fetchRemainingDays.
        if ("1".equals(fragment.freestack)) {
            fragment.postEmailSignup();
        } else {
            fragment.fetchRemainingDays();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // On failure the join does not continue: nothing is stored and neither follow-up request
        // starts.
        Log.e(fragment.logTag, "" + throwable.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loaderLayout.setVisibility(View.GONE);
    }
}
