/*
 * Handles JSON replies to a status request for CurrentSongPlay and logs under the player's log
 * tag. A failure logs the throwable's message. A success logs the body and reads its statuscode
 * field. onStart and onFinish only defer to the base class.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StatusResponseHandler extends JsonHttpResponseHandler {
    final CurrentSongPlay songPlayer;

    StatusResponseHandler(CurrentSongPlay songPlay) {
        this.songPlayer = songPlay;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(songPlayer.logTag, "" + throwable.getMessage());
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
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The response is turned back into text and parsed again. A missing statuscode key or a
        // null response (which becomes the text "null") throws a JSONException, which is caught
        // and printed.
        try {
            Log.e(songPlayer.logTag, "onSuccess--====>" + response);
            // The status code is parsed, but the result is not used
            new JSONObject("" + response).getString("statuscode").equals("200");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
