/*
 * Toggles mute for a row. It flips the adapter's muted flag, saves it in prefs and swaps the icon.
 * If the current module is not "0", or no radio service exists, the change is broadcast from the
 * host MusicLibraryFragment. Otherwise the music stream is muted or unmuted directly.
 */
package com.lanvafen.mftga.adapter;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.fragments.MusicLibraryFragment;

import co.mobiwise.library.radio.RadioManager;

class MuteClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;

    MuteClickListener(ColorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ImageButton imgMute = (ImageButton) view;
        adapter.muted = !adapter.muted;
        if (adapter.muted) {
            adapter.prefs.setMuted(adapter.muted);
            imgMute.setBackgroundResource(R.drawable.mute);
        } else {
            adapter.prefs.setMuted(adapter.muted);
            imgMute.setBackgroundResource(R.drawable.unmute);
        }

        if (!adapter.prefs.getCurrentPlayingRadioModule().equals("0") || RadioManager.getService() == null) {
            // The cast needs the adapter to have been built with a MusicLibraryFragment as its
            // context, or it throws ClassCastException.
            MusicLibraryFragment musicLibraryFragment = (MusicLibraryFragment) adapter.context;
            if (musicLibraryFragment != null) {
                adapter.muteIntent = new Intent("com.lanvafen.mftga.manager.volmuteunmute");
                adapter.muteIntent.putExtra("mute", adapter.muted);
                musicLibraryFragment.sendBroadcast(adapter.muteIntent);
            }
            // Returning here keeps the AudioManager branch from also running, so only one path
            // applies the change.
            return;
        }


        if (adapter.muted) {
            adapter.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            adapter.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }
}
