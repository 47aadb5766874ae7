package com.lanvafen.mftga.fragments;

import android.media.AudioManager;
import android.view.View;

class VolumeDownListener implements View.OnClickListener {
    final CurrentSongPlay player;

    VolumeDownListener(CurrentSongPlay currentSongPlay) {
        this.player=currentSongPlay;
    }

    @Override
    public void onClick(View v) {
        // Each tap lowers the volume one step and plays the audible feedback sound.
        player.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
    }
}
