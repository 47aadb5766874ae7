/*
 * Countdown on CurrentSongPlay that, near the end of its count, joins the collected played-song
 * ids with commas and passes them to one of two update calls. CurrentSongPlay.tensMode picks the
 * tens or the regular call, and the id list is emptied afterwards.
 */
package com.lanvafen.mftga.fragments;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

class PlaylistCountdownTimer extends CountDownTimer {
    final CurrentSongPlay play;

    PlaylistCountdownTimer(CurrentSongPlay song, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.play = song;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division by 10, so a tick at 15 ms left gives 1 and fires the report. A tick at
        // 25 ms gives 2 and one at 5 ms gives 0, so neither fires.
        long diff = millisUntilFinished / 10;
        Log.e("onTick: ", "" + diff);
        if (diff == 1) {
            ArrayList<String> ids = this.play.playedSongIds;
            // Only report when there are collected song ids
            if (ids != null && ids.size() != 0) {
                if (CurrentSongPlay.tensMode) {
                    this.play.updateTensSongPlay(TextUtils.join(",", this.play.playedSongIds), "0", "0");
                } else {
                    this.play.updateSongPlay(TextUtils.join(",", this.play.playedSongIds), "0", "0");
                }
                this.play.playedSongIds.clear();
            }
        }
    }

    @Override
    public void onFinish() {
        Log.e("onTick: ", "finish");
    }
}
