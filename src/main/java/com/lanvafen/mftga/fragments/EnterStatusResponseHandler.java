/*
 * Reacts to EnterFragment's status request. The loader is shown when the request starts and hidden
 * in onFinish, which the library calls after either success or failure. A status of "1" re-enables
 * the enter button, starts MusicLibraryFragment and closes the host. Any other or missing status
 * leaves the screen as it is, apart from the loader.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class EnterStatusResponseHandler extends JsonHttpResponseHandler {

    final EnterFragment host;

    EnterStatusResponseHandler(EnterFragment enterFragment) {
        this.host = enterFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.host.loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            Log.e(this.host.tag, "onSuccess--====>" + response);
            // Defaults to "0" so a response without "status" takes the non-success path; getString
            // also turns a numeric 1 into "1", so both forms match below.
            String str = "0";
            if (response.has("status")) {
                str = response.getString("status");
            }

            Log.e(this.host.tag, str);
            if (str.equals("1")) {
                this.host.enterText.setEnabled(true);
                this.host.enterText.setClickable(true);
                Intent intent = new Intent(this.host, MusicLibraryFragment.class);
                this.host.startActivity(intent);
                this.host.finish();
                return;
            }
            response.getString("statuscode").equals("301");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
