/*
 * Response handler for the password-change request. The library calls onStart first, then
 * onSuccess or onFailure, then onFinish, so ChangePassword's loader shows for exactly as long as
 * the request runs.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Result of the password change: the loader layout covers the request, and the server's "msg" is
 * shown in ChangePassword's message dialog.
 */
class ChangePasswordResponseHandler extends JsonHttpResponseHandler {
    final ChangePassword owner;

    ChangePasswordResponseHandler(ChangePassword changePassword) {
        this.owner = changePassword;
    }

    /**
     * A failure only logs; no dialog is shown, and onFinish still hides the loader.
     */
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.owner.logTag, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
        this.owner.loaderLayout.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.owner.loaderLayout.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.owner.logTag, "onSuccess--====>" + jSONObject);
            // Only status "1" counts as success; any other value gets the failure title. A reply
            // without "status" or "msg" throws, and the catch means no dialog is shown.
            if (jSONObject.getString("status").equals("1")) {
                this.owner.showMessageDialog("Password Changed", jSONObject.getString("msg"));
            } else {
                this.owner.showMessageDialog("Password Not Changed", jSONObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
