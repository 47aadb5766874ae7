/*
 * Lowers the volume by one step on each click, using the CurrentRadioPlay's AudioManager.
 */
package com.lanvafen.mftga.fragments;

import android.media.AudioManager;
import android.view.View;

class VolumeDownClickListener implements View.OnClickListener {
    final CurrentRadioPlay radioPlay;

    VolumeDownClickListener(CurrentRadioPlay radioPlay) {
        this.radioPlay = radioPlay;
    }

    @Override
    public void onClick(View v) {
        // adjustVolume acts on whichever stream the system treats as active, and FLAG_PLAY_SOUND
        // plays a feedback tone.
        radioPlay.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
    }
}
