package com.lanvafen.mftga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvafen.mftga.Globals;

class SongPlayReceiver extends BroadcastReceiver {

    final CurrentSongPlay songPlay;

    SongPlayReceiver(CurrentSongPlay songPlay) {

        this.songPlay = songPlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts are dropped unless Globals.isPlayerOpen is set. The intent is passed on unchanged.
        if (Globals.isPlayerOpen)
            songPlay.handleSeekProgress(intent);
    }

}
