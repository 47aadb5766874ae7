/*
 * Response handler for a music-library request on MusicLibraryFragment whose shown effect is
 * logging. Failures log the throwable's message and success logs the whole reply; start and finish
 * add nothing to the superclass.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class MusicLibraryResponseHandler extends JsonHttpResponseHandler {
    final MusicLibraryFragment fragment;

    MusicLibraryResponseHandler(MusicLibraryFragment musicLibraryFragment) {
        this.fragment = musicLibraryFragment;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.fragment.logTag, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.fragment.logTag, "onSuccess--====>" + jSONObject);
            // A reply without "statuscode" throws JSONException, which the catch prints.
            new JSONObject("" + jSONObject).getString("statuscode").equals("200");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
