/*
 * Click handler that raises the volume by one step through the CurrentRadioPlay's AudioManager,
 * playing a feedback sound with the change.
 */
package com.lanvafen.mftga.fragments;

import android.media.AudioManager;
import android.view.View;

class VolumeUpClickListener implements View.OnClickListener {
    final CurrentRadioPlay play;

    VolumeUpClickListener(CurrentRadioPlay play) {
        this.play = play;
    }


    public void onClick(View view) {

        play.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
    }

}
