/*
 * Toggles the radio on the CurrentRadioPlay it holds. Muting stops the stream and shows the mute
 * icon; unmuting restarts the first stream URL, shows the unmute icon and sets the shared
 * now-playing title to "Broadcast".
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.ImageButton;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;

class MuteClickListener implements View.OnClickListener {
    final CurrentRadioPlay radioPlay;

    MuteClickListener(CurrentRadioPlay radioPlay) {
        this.radioPlay = radioPlay;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is only attached to an ImageButton.
        ImageButton clickedImageView = (ImageButton) v;
        // The flag is flipped first, so the branch below acts on the new state.
        radioPlay.muted = !radioPlay.muted;
        if (radioPlay.muted) {
            clickedImageView.setBackgroundResource(R.drawable.mute);
            radioPlay.radioPlayer.stopRadio();
        } else {
            // Unmuting always restarts streamUrls[0], whichever stream was playing before.
            radioPlay.radioPlayer.startRadio(radioPlay.streamUrls[0]);
            clickedImageView.setBackgroundResource(R.drawable.unmute);
            AppHelper.nowPlayingTitle = "Broadcast";
        }
    }
}
