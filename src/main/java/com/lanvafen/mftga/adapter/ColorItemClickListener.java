/*
 * Click handler for one row of ColorListAdapter that reads the adapter's prefs, songs, context and
 * radioPlayer directly. It stores the tapped row's name, module type and colour in preferences,
 * then opens either CurrentSongPlay or MixTapesActivity with the row's data as string extras. The
 * stored colour is the value MixTapesActivity later parses for its background.
 */
package com.lanvafen.mftga.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvafen.mftga.MixTapesActivity;
import com.lanvafen.mftga.fragments.CurrentSongPlay;

import co.mobiwise.library.radio.RadioManager;

/**
 * Handles a tap on a row. Radio-only users may open only row 0; otherwise the screen for the row's
 * module opens.
 */
class ColorItemClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;
    final LinearLayout layout;
    /**
     * Index into adapter.songs for the row this listener was built for.
     */
    final int position;

    ColorItemClickListener(ColorListAdapter adapter, LinearLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row is disabled at once to block repeat taps. getView re-enables it only when the
        // row is rebuilt, and that includes the dialog path.
        layout.setEnabled(false);
        layout.setClickable(false);
        // Radio-only users get the join dialog for any row except the first.
        if (position != 0 && adapter.prefs.isRadioOnly()) {
            adapter.showFullStackDialog();

        } else {
            Intent intent;

            // The module type is read before any preference changes and decides the branch for
            // rows other than 0.
            String module_type = adapter.songs.get(position).getModuleType();
            String module_change = "";

            // module_change is "no" when the same name is tapped again. The name is stored either
            // way, so the next tap compares against this one.
            if (adapter.songs.get(position).getName().equals(adapter.prefs.getSongModuleType())) {
                module_change = "no";
                adapter.prefs.setSongModuleType(adapter.songs.get(position).getName());
            } else {
                // Example: with "Blue" stored, tapping "Red" gives "yes" and stores "Red"; tapping
                // "Red" again gives "no".
                module_change = "yes";
                adapter.prefs.setSongModuleType(adapter.songs.get(position).getName());
            }

            // The colour id takes the module type, and the selected colour takes the row's colour
            // string.
            adapter.prefs.setColorId(adapter.songs.get(position).getModuleType());
            adapter.prefs.setColorSelected(adapter.songs.get(position).getColor());

            // Row 0 and rows whose type is not "30" clear the running module, stop the player when
            // isPlaying() is true, reset playing state and open CurrentSongPlay.
            if (position == 0) {

                adapter.prefs.setTensongsRunningModule("");

                // The player is stopped only when the adapter holds a player, the radio service
                // exists and isPlaying() is true. Otherwise only the preferences below are reset.
                if (adapter.radioPlayer != null && RadioManager.getService() != null) {
                    if (adapter.radioPlayer.isPlaying()) {
                        adapter.radioPlayer.stopRadio();
                    }
                }

                adapter.prefs.setPlayingState("not_playing");
                adapter.prefs.setCurrentSong("");

                intent = new Intent(adapter.context, CurrentSongPlay.class);

                intent.putExtra("module_change", module_change);
                // Position is passed as a string, e.g. "0".
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("main_name", adapter.songs.get(position).getName());

                String delayTime;
                delayTime = "0";

                // Only row 0 maps a "null" delay (any case) to "0". Example: "NULL" becomes "0",
                // "1500" stays "1500". The other rows pass the delay as it is.
                if (!adapter.songs.get(position).getDelayTime().equalsIgnoreCase("null")) {
                    delayTime = adapter.songs.get(position).getDelayTime();
                }

                intent.putExtra("delay_time", delayTime);
                intent.putExtra("is_fade", adapter.songs.get(position).getIsFade());

            } else {
                // Type "30" opens MixTapesActivity without stopping the player or clearing the
                // running module.
                if (module_type.equals("30")) {

                    intent = new Intent(adapter.context, MixTapesActivity.class);

                    intent.putExtra("module_change", module_change);
                    intent.putExtra("main_name", adapter.songs.get(position).getName());
                    intent.putExtra("delay_time", adapter.songs.get(position).getDelayTime());
                    intent.putExtra("is_fade", adapter.songs.get(position).getIsFade());
                    intent.putExtra("position", String.valueOf(position));

                } else {

                    adapter.prefs.setTensongsRunningModule("");

                    if (adapter.radioPlayer != null && RadioManager.getService() != null) {
                        if (adapter.radioPlayer.isPlaying()) {
                            adapter.radioPlayer.stopRadio();
                        }
                    }
                    adapter.prefs.setPlayingState("not_playing");
                    adapter.prefs.setCurrentSong("");
                    intent = new Intent(adapter.context, CurrentSongPlay.class);

                    intent.putExtra("module_change", module_change);
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("main_name", adapter.songs.get(position).getName());
                    intent.putExtra("delay_time", adapter.songs.get(position).getDelayTime());
                    intent.putExtra("is_fade", adapter.songs.get(position).getIsFade());
                }

            }

            // Every path except the radio-only dialog ends here, launching from the adapter's
            // context.
            adapter.context.startActivity(intent);
        }

    }
}
