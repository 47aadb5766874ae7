package com.lanvafen.mftga.fragments;

import android.widget.CompoundButton;

class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
     final   CurrentSongPlay player;

    SettingToggleListener(CurrentSongPlay currentSongPlay) {
         this.player=currentSongPlay;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // NextSongListener compares the switch value against exactly "off", so these spellings
        // must stay.
        if (isChecked) {
            player.prefs.setSwitchValue("on");
        } else {
            player.prefs.setSwitchValue("off");
        }
    }
}
