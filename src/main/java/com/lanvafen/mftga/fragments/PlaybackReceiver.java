/*
 * A broadcast receiver tied to one CurrentSongPlay instance at construction. onReceive passes each
 * intent unchanged to that instance's handleBuffering method.
 */
package com.lanvafen.mftga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Forwards received broadcasts to the player screen.</p>
 */
class PlaybackReceiver extends BroadcastReceiver {
    final CurrentSongPlay songPlayer;

    PlaybackReceiver(CurrentSongPlay songPlay) {
        this.songPlayer = songPlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so handleBuffering runs there too.
        this.songPlayer.handleBuffering(intent);
    }
}
