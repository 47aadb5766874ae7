/*
 * Click handler for a mixtape row built by TenSongsResponseHandler. It records the running name,
 * moves the playing marker to the clicked row, stops any playing radio and marks playback as not
 * playing. It then opens CurrentSongPlay with the row's settings. The row's JSON item is read from
 * the clicked view's tag, so the click must come from a TextView tagged by that handler.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

import co.mobiwise.library.radio.RadioManager;

class TenSongsItemClickListener implements View.OnClickListener {
    final TenSongsResponseHandler adapter;
    final TextViewPlus textView;

    TenSongsItemClickListener(final TenSongsResponseHandler handler, final TextViewPlus nameView) {
        this.adapter = handler;
        this.textView = nameView;
    }

    @Override
    public void onClick(View clickedView) {
        TextView textView = (TextView) clickedView;
        JSONObject jsonObj = (JSONObject) textView.getTag();

        // Any fragment type other than "Guest MixTapes" is recorded as "Stack MixTapes".
        String runningName = this.adapter.fragment.type.equals("Guest MixTapes") ? "Guest MixTapes" : "Stack MixTapes";
        this.adapter.fragment.settings.setRunningName(runningName);

        // Move the "currently playing" marker next to the clicked item
        LinearLayout linearLayout = (LinearLayout) textView.getParent();
        ImageView iconView = (ImageView) linearLayout.findViewById(R.id.img_current_playing);

        // If the clicked row has no marker, one found elsewhere on the screen is detached and
        // reused, so the marker moves instead of being copied. A new marker is built only when
        // none exists.
        if (iconView == null) {
            iconView = (ImageView) this.adapter.fragment.findViewById(R.id.img_current_playing);
            if (iconView == null) {
                iconView = this.adapter.createPlayingIcon();
            } else {
                LinearLayout oldParent = (LinearLayout) iconView.getParent();
                oldParent.removeView(iconView);
            }
            linearLayout.addView(iconView);
        }

        // The fragment's own intent is retargeted, so its existing extras, including "position",
        // go on to CurrentSongPlay.
        Intent intent = this.adapter.fragment.getIntent();
        intent.setClass(this.adapter.fragment, CurrentSongPlay.class);

        RadioManager radioPlayer = this.adapter.fragment.radioPlayer;
        if (radioPlayer != null && radioPlayer.isPlaying()) {
            this.adapter.fragment.radioPlayer.stopRadio();
        }

        this.adapter.fragment.settings.setPlayingState("not_playing");

        try {
            // module_change is "no" only when the clicked id matches the stored running module.
            // Otherwise it is "yes", and the intent's position is saved as the current radio
            // module.
            if (this.adapter.fragment.settings.getTensongsRunningModule().equals(jsonObj.getString("id"))) {
                intent.putExtra("module_change", "no");
            } else {
                intent.putExtra("module_change", "yes");
                this.adapter.fragment.settings.getCurrentPlayingRadioModule().equals(intent.getStringExtra("position"));
                this.adapter.fragment.settings.setCurrentPlayingRadioModule(intent.getStringExtra("position"));
            }

            this.adapter.fragment.settings.setTensongsRunningModule(jsonObj.getString("id"));
            int delayTime = 0;

            try {
                // A missing or non-numeric delay_time falls back to 0, so "abc" is sent as "0".
                delayTime = Integer.parseInt(jsonObj.getString("delay_time"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            intent.putExtra("delay_time", String.valueOf(delayTime));
            intent.putExtra("is_fade", jsonObj.getString("is_fade"));
            intent.putExtra("main_name", this.textView.getText());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.adapter.fragment.startActivity(intent);
    }
}
