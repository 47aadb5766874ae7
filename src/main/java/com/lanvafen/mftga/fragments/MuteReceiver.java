/*
 * Broadcast receiver that reads the boolean "isMute" extra, stores it in the player's preferences
 * and sets the player's volume button background to the mute or unmute drawable to match.
 */
package com.lanvafen.mftga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.lanvafen.mftga.R;

class MuteReceiver extends BroadcastReceiver
{
    final CurrentSongPlay player;

    MuteReceiver(CurrentSongPlay currentsongplay)
    {
        super();
        player = currentsongplay;
    }

    public void onReceive(Context context, Intent intent)
    {
        // An intent without this extra counts as not muted, so it unmutes.
        boolean isMute = intent.getBooleanExtra("isMute", false);
        ImageButton button;
        int icon;
        if(isMute)
        {
            player.prefs.setMuted(isMute);
            button = player.volumeButton;
            icon = R.drawable.mute;
        } else
        {
            player.prefs.setMuted(isMute);
            button = player.volumeButton;
            icon = R.drawable.unmute;
        }
        button.setBackgroundResource(icon);
    }
}
