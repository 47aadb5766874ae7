/*
 * Handles a tap on a festival song row. It moves the playing icon to the tapped row and stops the
 * fragment's radio player if it is playing. It then records the chosen module in the session and
 * starts CurrentSongPlay with the song's settings as extras. The row's JSON entry comes from the
 * tag set by FestivalSongsResponseHandler.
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

class SongItemClickListener implements View.OnClickListener {
    final FestivalSongsResponseHandler handler;
    final TextViewPlus textView;

    SongItemClickListener(FestivalSongsResponseHandler festivalSongsResponseHandler, TextViewPlus textViewPlus) {
        this.handler = festivalSongsResponseHandler;
        this.textView = textViewPlus;
    }

    public void onClick(View view) {
        TextView textView = (TextView) view;
        JSONObject object = (JSONObject) textView.getTag();
        LinearLayout linearLayout = (LinearLayout) textView.getParent();
        // If the tapped row has no icon, the existing icon is taken from its current row and moved
        // here, or a new one is made if none is found, so the icon moves instead of being
        // duplicated.
        if (linearLayout.findViewById(R.id.img_current_playing) == null) {
            ImageView divider = (ImageView) this.handler.fragment.findViewById(R.id.img_current_playing);
            if (divider == null) {
                divider = this.handler.createPlayingIcon();
            } else {
                ((LinearLayout) divider.getParent()).removeView(divider);
            }
            linearLayout.addView(divider);
        }
        // The fragment's own intent is reused with its target class changed, so extras it already
        // holds, such as "position", travel on to CurrentSongPlay.
        Intent intent = this.handler.fragment.getIntent();
        intent.setClass(this.handler.fragment, CurrentSongPlay.class);
        if (this.handler.fragment.radioPlayer != null && this.handler.fragment.radioPlayer.isPlaying()) {
            this.handler.fragment.radioPlayer.stopRadio();
        }
        this.handler.fragment.session.setPlayingState("not_playing");
        try {

            // module_change is "no" when the tapped id equals the running module, as when tapping
            // the row that already shows the icon. Otherwise it is "yes", and the radio module is
            // set from the intent's "position" extra.
            if (this.handler.fragment.session.getTensongsRunningModule().equals(object.getString("id"))) {
                intent.putExtra("module_change", "no");
            } else {
                intent.putExtra("module_change", "yes");
                this.handler.fragment.session.getCurrentPlayingRadioModule().equals(intent.getStringExtra("position"));
                this.handler.fragment.session.setCurrentPlayingRadioModule(intent.getStringExtra("position"));
            }

            this.handler.fragment.session.setTensongsRunningModule(object.getString("id"));

            // delay_time falls back to 0 when it is missing or not a number: "abc" prints the
            // error and sends "0".
            int parseInt = 0;
            try {

                String string = object.getString("delay_time");
                parseInt = Integer.parseInt(string);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.handler.fragment.session.setTensongsRunningModule(object.getString("id"));
            intent.putExtra("delay_time", String.valueOf(parseInt));

            // A missing is_fade throws JSONException. The catch prints it and the activity still
            // starts, carrying only the extras set before that point.
            intent.putExtra("is_fade", object.getString("is_fade"));
            intent.putExtra("main_name", this.textView.getText());
            intent.putExtra("is_festival_flag", this.handler.fragment.festivalFlag);

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        this.handler.fragment.startActivity(intent);
    }
}
