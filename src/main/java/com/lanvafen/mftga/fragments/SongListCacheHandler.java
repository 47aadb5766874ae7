package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.Globals;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the same parsing as SongListResponseHandler but shows no spinner. It does not clear the
 * queues, set currentSong or send a follow-up request; it only adds its batch to the Globals list data.
 */
class SongListCacheHandler extends JsonHttpResponseHandler {
    final CurrentSongPlay play;

    SongListCacheHandler(CurrentSongPlay song) {
        this.play = song;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.play.logTag, "GET SONG LIST USER RESPONSE-" + response);
            JSONObject userObject = new JSONObject("" + response);
            // A missing "data" key or an empty-string "data" shows the colour-unavailable dialog
            // instead of parsing.
            if (userObject.has("data") && !userObject.getString("data").equals("")) {
                JSONArray data = userObject.getJSONArray("data");
                // The batch joins the queue, so it joins the queue's data too: a reopened player
                // parses Globals.songArray as the queue it has been playing.
                for (int i = 0; i < data.length(); i++) {
                    Globals.songArray.put(data.get(i));
                }
                Globals.songResponse = userObject;
                this.play.parseSongs(data, userObject);
                return;
            }
            this.play.showColorUnavailableDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(this.play.logTag, "" + throwable.getMessage());
    }
}
