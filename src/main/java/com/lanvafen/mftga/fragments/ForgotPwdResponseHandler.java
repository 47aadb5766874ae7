/*
 * Handles the reply to a forgot-password request for ForgotPwdFragment. The loader shows from
 * start to finish, and failures are only logged. On success the reply's "msg" is shown either in
 * the fragment's dialog or as a short toast.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class ForgotPwdResponseHandler extends JsonHttpResponseHandler {
    final ForgotPwdFragment fragment;

    ForgotPwdResponseHandler(ForgotPwdFragment forgotPwdFragment) {
        this.fragment = forgotPwdFragment;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.fragment.tag, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
        this.fragment.loader.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.fragment.loader.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.fragment.tag, "onSuccess--====>" + jSONObject);
            JSONObject jSONObject2 = new JSONObject("" + jSONObject);
            // Status is compared as the string "1". Any other value, for example "0", shows the
            // message as a toast instead of the dialog.
            if (jSONObject2.getString("status").equals("1")) {
                this.fragment.showDialog(jSONObject2.getString("msg"));
            } else {
                Toast.makeText(this.fragment, jSONObject2.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing "status" or "msg" throws JSONException, so no message is shown and only
            // the stack trace is printed.
            e.printStackTrace();
        }
    }
}
