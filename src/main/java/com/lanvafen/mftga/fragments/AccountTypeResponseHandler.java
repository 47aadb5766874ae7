/*
 * Handles the JSON reply to an account-type request for an AccountType screen. The screen's loader
 * is shown when the request starts and hidden again on failure or finish. On success the reply's
 * "type" value is stored in the screen's placeholder field, and the label and buttons are set from
 * it.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.lanvafen.mftga.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class AccountTypeResponseHandler extends JsonHttpResponseHandler {
    final AccountType type;

    AccountTypeResponseHandler(AccountType accountType) {
        this.type = accountType;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.type.TAG, "" + th.getMessage());
        // The loader is also hidden in onFinish; hiding it a second time has no further effect.
        this.type.loader.setVisibility(View.GONE);
    }

    public void onFinish() {
        super.onFinish();
        this.type.loader.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.type.loader.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.type.TAG, "onSuccess--====>" + jSONObject);
            if (jSONObject != null) {
                this.type.placeholder = jSONObject.getString("type");
                // Compared without case, so "free" and "FREE" both give the free label, while any
                // other value, such as "PREMIUM", gives the full label; both buttons are hidden
                // either way.
                if (this.type.placeholder.equalsIgnoreCase("FREE")) {
                    this.type.joinButton.setVisibility(View.GONE);
                    this.type.cancelSubscriptionButton.setVisibility(View.GONE);
                    this.type.typeLabel.setText(R.string.free);
                } else {
                    this.type.cancelSubscriptionButton.setVisibility(View.GONE);
                    this.type.joinButton.setVisibility(View.GONE);
                    this.type.typeLabel.setText(R.string.full);
                }
            }
        } catch (Exception e) {
            // A missing "type" key throws before the assignment, so placeholder and the views keep
            // their earlier state and only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
