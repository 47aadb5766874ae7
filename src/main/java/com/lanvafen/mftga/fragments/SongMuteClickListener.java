/*
 * Toggles mute on CurrentSongPlay from its mute button. The click is tracked, the flipped flag is
 * saved to prefs, the button background switches between the mute and unmute images, and
 * volumeIntent is broadcast with the new value.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.ImageButton;

import com.lanvafen.mftga.R;

import isite.tracker.Action;

class SongMuteClickListener implements View.OnClickListener
{

    final CurrentSongPlay player;

    SongMuteClickListener(CurrentSongPlay currentsongplay)
    {
        player = currentsongplay;
    }

    public void onClick(View view)
    {
        player.analytics.trackEvent(Action.CLICK, "btn_mute", "Mute/Unmute");
        // The cast requires the listener to sit on an ImageButton; any other view type throws
        // ClassCastException.
        ImageButton imagebutton = (ImageButton)view;

        // The stored state is flipped before use, so the player, the icon and the broadcast extra
        // all get the new value.
        player.muted = !player.muted;
        if(player.muted)
        {
            player.prefs.setMuted(player.muted);
            imagebutton.setBackgroundResource(R.drawable.mute);
        } else
        {
            player.prefs.setMuted(player.muted);
            imagebutton.setBackgroundResource(R.drawable.unmute);
        }
        // The volumeIntent instance is reused, so this extra replaces the value from the previous
        // click.
        player.volumeIntent.putExtra("mute", player.muted);
        player.sendBroadcast(player.volumeIntent);
    }
}
