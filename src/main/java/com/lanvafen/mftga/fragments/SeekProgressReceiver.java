/*
 * Passes each received broadcast to host.handleSongStatus, except while Globals.isPlayerOpen is
 * true, when the broadcast is dropped with no other action.
 */
package com.lanvafen.mftga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvafen.mftga.Globals;

class SeekProgressReceiver extends BroadcastReceiver {

    final MusicLibraryFragment host;

    SeekProgressReceiver(MusicLibraryFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Globals.isPlayerOpen) {
            this.host.handleSongStatus(intent);
        }
    }
}
