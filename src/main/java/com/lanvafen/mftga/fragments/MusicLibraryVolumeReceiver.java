/*
 * Stores the isMute extra of a received broadcast in preferenceHelper, then redraws colorGrid so
 * its rows read the new value.
 */
package com.lanvafen.mftga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the system mute state from the local "volume" broadcast: stores it and redraws the rows,
 * whose mute icons read it.
 */
class MusicLibraryVolumeReceiver extends BroadcastReceiver {
    final MusicLibraryFragment host;

    MusicLibraryVolumeReceiver(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without isMute counts as unmuted.
        host.preferenceHelper.setMuted(intent.getBooleanExtra("isMute", false));
        // With no grid the redraw is skipped, but the stored state is still updated.
        if (host.colorGrid != null) {
            host.colorGrid.invalidateViews();
        }
    }
}
