/*
 * Loads a fresh song queue for CurrentSongPlay and shows spinKitView while the request runs. A
 * usable "data" reply becomes Globals.songArray and songResponse, both song lists are emptied and
 * the first entry becomes Globals.currentSong. The next button is then shown and enabled,
 * parseSongs fills the lists from the new data, and requestSongList is called. A missing or empty
 * "data" opens the colour-unavailable dialog instead.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.lanvafen.mftga.Globals;
import com.lanvafen.mftga.model.Song;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class SongListResponseHandler extends JsonHttpResponseHandler {
    final CurrentSongPlay play;

    SongListResponseHandler(CurrentSongPlay song) {
        this.play = song;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.play.spinKitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.play.spinKitView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.play.logTag, "GET SONG LIST USER RESPONSE-" + response);
            JSONObject userObject = new JSONObject("" + response);
            // getString returns the value as text, so an empty string is caught here. A "data"
            // value that is not an array throws in getJSONArray and is only printed.
            if (userObject.has("data") && !userObject.getString("data").equals("")) {
                JSONArray data = userObject.getJSONArray("data");
                this.play.nextButton.setVisibility(View.VISIBLE);
                Globals.songArray = data;
                Globals.songResponse = userObject;
                // Clearing before parseSongs makes the new batch replace the previous queue
                // instead of extending it.
                Globals.songList.clear();
                this.play.songs.clear();
                this.play.nextButton.setEnabled(true);
                this.play.songListLoaded = true;
                // An empty array still marks the list loaded and requests more, but leaves the
                // previous Globals.currentSong in place.
                if (data.length() > 0) {
                    JSONObject object = data.getJSONObject(0);
                    Globals.currentSong = new Song(object.getString("id"), object.getString("length"), object.getString("title"), "http://" + object.getString("track_path").replaceAll(" ", "%20"), object.getString("artist"), object.getString("genre"), object.getString("colour"), object.getString("mood"), object.getString("category"), object.getString("type"), object.getString("plays"), object.getString("is_broadcast"), object.getString("is_silent"), this.play.fadeInTime, this.play.delayTime);
                }
                this.play.parseSongs(data, userObject);
                this.play.requestSongList();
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
