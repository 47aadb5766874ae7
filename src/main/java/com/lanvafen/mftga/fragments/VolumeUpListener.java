package com.lanvafen.mftga.fragments;

import android.media.AudioManager;
import android.view.View;

class VolumeUpListener implements View.OnClickListener {
    final CurrentSongPlay player;

    VolumeUpListener(CurrentSongPlay CurrentSongPlay) {
        this.player=CurrentSongPlay;
    }

    @Override
    public void onClick(View v) {
        // Each tap raises the volume one step and plays the audible feedback sound.
        player.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
    }
}
