/*
 * Callbacks for an HTTP request made on behalf of CurrentSongPlay. Failures are logged under the
 * player's logTag, and a successful reply is logged and re-parsed. onStart and onFinish only run
 * the default handling, so no state on the player changes.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SongPlayResponseHandler extends JsonHttpResponseHandler {

    final CurrentSongPlay player;

    SongPlayResponseHandler(final CurrentSongPlay player){
        this.player = player;
    }

    @Override
    public void onFailure(final int i, final Header[] headers,
                          final String s, final Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        // Prefixing with "" turns a null message into the text "null".
        Log.e(player.logTag, "" + throwable.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(player.logTag, "onSuccess--====>" + response);
            // A null response becomes the text "null", which fails to parse and is caught below.
            final JSONObject obj = new JSONObject("" + response);
            // The status code is read but its result is not used
            obj.getString("statuscode").equals("200");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
