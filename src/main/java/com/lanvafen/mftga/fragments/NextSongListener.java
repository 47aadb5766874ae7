package com.lanvafen.mftga.fragments;

import android.view.View;

import com.lanvafen.mftga.Globals;
import isite.tracker.Action;

class NextSongListener implements View.OnClickListener {
    final CurrentSongPlay player;
    /** Flagged songs stepped past in this tap, so a list of only flagged songs stops after one round. */
    int skipped;

    NextSongListener(CurrentSongPlay currentSongPlay) {
        this.player=currentSongPlay;
    }

    @Override
    public void onClick(View v) {
        player.analytics.trackEvent(Action.CLICK, "btn_next", "Next Song");
        // Wraps to 0 after the last song; for example, with 5 songs, position 4 moves to 0.
        Globals.currentSongIndex = (Globals.currentSongIndex == player.songs.size() - 1) ? 0 : Globals.currentSongIndex + 1;
        player.songPlayPosition = Globals.currentSongIndex;
        // In slow mode with the switch off, flagged songs are skipped
        if(player.prefs.getSongModuleType().toLowerCase().equals("slow")
                && player.prefs.getSwitchValue().equals("off")
                && player.songs.get(Globals.currentSongIndex).getIsSilent().equals("1")
                && skipped++ < player.songs.size()){
            // Calls itself to step past a flagged song, tracking another click event on each pass.
            onClick(v);
        }else {
            skipped = 0;
            Globals.currentSong = null;
            player.playCurrentSong();
        }
    }
}
