/*
 * Handles the track list response for MusicLibraryFragment and starts playback. It saves
 * remaining_days and is_trial to preferences. With days left, it refreshes host.songList and the
 * Globals copies from "data", picks the first playable song, reports its position, starts the play
 * service with resume and fade extras, and marks playback as started. With no days left, it opens
 * NewPaymentActivity and closes the host. spinKit is shown on start and hidden in onFinish.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvafen.mftga.Globals;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.model.Song;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;


import org.json.JSONArray;
import org.json.JSONObject;

class MusicTrackResponseHandler extends JsonHttpResponseHandler {

    final MusicLibraryFragment host;

    MusicTrackResponseHandler(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.host.logTag, "" + th.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.host.spinKit.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.spinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);

        String remainingDays;
        String isTrial;

        try {
            android.util.Log.e(this.host.logTag, "GET COLOR LIST RESPONSE-" + response);
            JSONObject json = new JSONObject("" + response);
            // remaining_days and is_trial are stored before the day check, so they are saved even
            // when the user is sent to payment.
            remainingDays = json.getString("remaining_days");
            isTrial = json.getString("is_trial");
            Log.e(this.host.logTag, remainingDays);
            this.host.preferenceHelper.setRemainingDays(remainingDays);
            this.host.preferenceHelper.setTrial(isTrial);
            // For example, "5" continues to playback and "0" goes to payment. A non-numeric value
            // throws, is caught below, and neither path runs.
            if (Integer.parseInt(json.getString("remaining_days")) > 0) {
                JSONArray data = json.getJSONArray("data");
                // An empty "data" array leaves songList, the Globals copies and the past_* fields
                // as they were, and the selection below runs over that existing list.
                if (data.length() > 0) {
                    Globals.songArray = data;
                    Globals.songResponse = json;
                    if (this.host.songList != null || this.host.songList.size() == 0) {
                        this.host.songList.clear();
                    }
                    for (int i2 = 0; i2 < data.length(); i2++) {
                        JSONObject songJson = data.getJSONObject(i2);
                        String plays = songJson.getString("plays").equals("null") ? "" : songJson.getString("plays");
                        Song song=new Song(songJson.getString("id"), songJson.getString("length"), songJson.getString("title"), "http://"+songJson.getString("track_path").replaceAll(" ", "%20"), songJson.getString("artist"), songJson.getString("genre"), songJson.getString("colour"), songJson.getString("mood"), songJson.getString("category"), songJson.getString("type"), plays, songJson.getString("is_broadcast"), songJson.getString("is_silent"), "0", "0");
                        this.host.songList.add(song);
                        Log.e("onSuccess: ", "fhjfhjhfjhfkj");
                    }
                    Globals.songList = this.host.songList;
                    this.host.pastSongId = json.getString("past_song_id");
                    this.host.pastMinute = json.getString("minute");
                    this.host.pastSecond = json.getString("second");
                }
                // A song is skipped only when the module type is "slow" in any case, the switch is
                // "off" and the song's is_silent is "1". With those settings and is_silent values
                // 1,1,0, index 2 is chosen. If every song is skipped, currentSongIndex keeps its
                // previous value.
                int i3=0;
                while (i3 < this.host.songList.size()) {
                    if (!this.host.preferenceHelper.getSongModuleType().toLowerCase().equals("slow") || !this.host.preferenceHelper.getSwitchValue().equals("off") || !this.host.songList.get(i3).getIsSilent().equals("1")) {
                        Log.e(this.host.logTag, "PlayAudio: not silent " + i3 + " " + this.host.songList.get(i3));
                        Globals.currentSongIndex = this.host.currentSongIndex = i3;
                        break;
                    }
                    Log.e(this.host.logTag, "PlayAudio: silent");
                    i3++;
                }
                // A failure while reporting or starting the service is shown as a toast with the
                // exception class and message; the steps after this block still run.
                try {
                    this.host.reportSongPosition(Globals.songList.get(Globals.currentSongIndex).getId(), "0", "0");
                    this.host.playServiceIntent.putExtra("sentAudioLink", this.host.songList.get(this.host.currentSongIndex).getTrackPath());
                    this.host.playServiceIntent.putExtra("fade_in_time", this.host.fadeInTime);
                    this.host.playServiceIntent.putExtra("past_time_min", this.host.pastMinute);
                    this.host.playServiceIntent.putExtra("past_time_sec", this.host.pastSecond);
                    this.host.playServiceIntent.setAction(AppHelper.startForegroundAction);
                    this.host.startService(this.host.playServiceIntent);
                    this.host.preferenceHelper.setPlayType("Broadcast");
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this.host.getApplicationContext(), e2.getClass().getName() + " " + e2.getMessage(), Toast.LENGTH_LONG).show();
                }
                this.host.registerSeekProgress();
                this.host.playbackStarted = true;
                this.host.preferenceHelper.setPlaying("true");
                this.host.preferenceHelper.setSongPosition(String.valueOf(Globals.currentSongIndex));
                this.host.registerSeekProgress();
                return;
            }
            // Reached only when remaining_days is zero or negative.
            Intent intent = new Intent(this.host.getApplicationContext(), NewPaymentActivity.class);
            this.host.startActivity(intent);
            this.host.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
