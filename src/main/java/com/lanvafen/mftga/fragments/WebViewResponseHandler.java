/*
 * Handles the JSON reply to WebViewFragment's payment request. The fragment's spinner is shown
 * when the request starts and hidden when it finishes, on success and on failure alike. Only a
 * successful reply with the right code moves the user on. The handler keeps no state apart from
 * the fragment it reports to.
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
 * Reply to the direct-debit payment post: statuscode "200" opens the library, otherwise the server's
 * message is shown.
 */
class WebViewResponseHandler extends JsonHttpResponseHandler {
    /**
     * The screen that owns the request. It is passed as the Context for toasts and intents, so it
     * must be a Context.
     */
    final WebViewFragment fragment;

    WebViewResponseHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.spinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.spinKit.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e(fragment.tag, "onSuccess--====>" + response);
        // The code is read as a string and compared ignoring case. A missing statuscode reads as
        // "" through optString and takes the else branch.
        if (response.optString("statuscode").equalsIgnoreCase("200")) {
            Toast.makeText(fragment, "Payment Done", Toast.LENGTH_SHORT).show();
            fragment.startActivity(new Intent(fragment, MusicLibraryFragment.class));
            // Finishing after startActivity takes the payment screen off the back stack.
            fragment.finish();
        } else {
            Toast.makeText(fragment, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The failure is only logged and the user sees no message. The spinner is still hidden by
        // onFinish.
        Log.e(fragment.tag, "" + throwable.getMessage());
    }
}
