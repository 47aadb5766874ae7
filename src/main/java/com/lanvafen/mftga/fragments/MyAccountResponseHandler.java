/*
 * Handles the reply to a MyAccount request. loaderLayout is visible from start to finish, and
 * failures are only logged. On success the reply's "msg" is shown through showMessageDialog.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class MyAccountResponseHandler extends JsonHttpResponseHandler {
    final MyAccount account;

    MyAccountResponseHandler(MyAccount myAccount) {
        this.account = myAccount;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.account.tag, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
        this.account.loaderLayout.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.account.loaderLayout.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.account.tag, "onSuccess--====>" + jSONObject);
            // A missing "status" or "msg" throws JSONException, so no dialog appears and only the
            // stack trace is printed.
            JSONObject jSONObject2 = new JSONObject("" + jSONObject);
            // The same dialog is shown for status "1" and for any other status; only the message
            // text from the server differs.
            if (jSONObject2.getString("status").equals("1")) {
                this.account.showMessageDialog(jSONObject2.getString("msg"));
            } else {
                this.account.showMessageDialog(jSONObject2.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
