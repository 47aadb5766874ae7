/*
 * Turns TenSongsFragment's JSON reply into list rows. In guest mode, entries are sorted by
 * is_club_mix and recombined through mergeArrays before any row is built. Each row is labelled or
 * drawn as a centred "• • •" separator, and carries its JSON item as a tag that
 * TenSongsItemClickListener reads back. createPlayingIcon is shared with that listener, which
 * reuses or rebuilds the marker it makes.
 */
package com.lanvafen.mftga.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.TextViewPlus;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one row per mixtape into songListLayout, puts the playing marker on the running module's
 * row, and shows spinKit during the request.
 */
class TenSongsResponseHandler extends JsonHttpResponseHandler {
    final TenSongsFragment fragment;

    TenSongsResponseHandler(TenSongsFragment tenSongsFragment) {
        this.fragment = tenSongsFragment;
    }

    /**
     * The marker is a 6 dp square with an 8.5 dp top margin, each rounded by adding 0.5 before
     * truncating, plus an 18 px left margin. At density 2.0 that gives 12 px sides and a 17 px top
     * margin. The id img_current_playing is what the click listener searches for.
     */
    final ImageView createPlayingIcon() {
        TenSongsFragment fragment = this.fragment;
        ImageView imageView = new ImageView(fragment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float dp = this.fragment.getResources().getDisplayMetrics().density;
        layoutParams.width = (int) ((6.0f * dp) + 0.5f);
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(18, (int) ((((double) dp) * 8.5d) + 0.5d), 0, 0);
        imageView.setId(R.id.img_current_playing);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.selected);
        DrawableCompat.setTint(imageView.getDrawable(), ContextCompat.getColor(this.fragment, android.R.color.white));
        return imageView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.fragment.tag, "onSuccess--====>" + response);
            JSONArray data = new JSONObject("" + response).getJSONArray("data");
            if (this.fragment.type.equals("Guest MixTapes")) {
                // Split guest mixtapes into regular and club mixes before merging them
                JSONArray regularMixes = new JSONArray();
                JSONArray clubMixes = new JSONArray();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // Only the exact string "0" counts as regular; any other value goes to club
                    // mixes. A missing is_club_mix throws before any row is built.
                    if (item.getString("is_club_mix").equals("0")) {
                        regularMixes.put(item);
                    } else {
                        clubMixes.put(item);
                    }
                }
                // Club mixes are passed as mergeArrays' first argument and regular mixes as its
                // second.
                data = this.fragment.mergeArrays(clubMixes, regularMixes);
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                View itemView = LayoutInflater.from(this.fragment).inflate(R.layout.ten_song_item_view, null, false);
                LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels: 20 above and 20 below each row.
                params.setMargins(0, 20, 0, 20);
                TextViewPlus nameView = (TextViewPlus) itemView.findViewById(R.id.tvSname);
                ImageView playView = (ImageView) itemView.findViewById(R.id.img_play);
                if (this.fragment.type.equals("Guest MixTapes")) {
                    // In guest mode an entry with is_club_mix becomes a 15-size label of its type.
                    // An entry without the key becomes a centred separator.
                    if (item.has("is_club_mix")) {
                        nameView.setText(item.getString("type"));
                        nameView.setTextSize(15.0f);
                        mainLayout.setLayoutParams(params);
                    } else {
                        nameView.setText("\u2022 \u2022 \u2022");
                        mainLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                        nameView.setTextSize(25.0f);
                        nameView.setGravity(Gravity.CENTER);
                        nameView.setLayoutParams(params);
                    }
                } else if (!item.getString("mixtape_type").equals("10")) {
                    mainLayout.setLayoutParams(params);
                    nameView.setText(item.getString("type"));
                    nameView.setGravity(Gravity.START);
                } else {
                    // Separator row
                    nameView.setText("\u2022 \u2022 \u2022");
                    mainLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                    nameView.setTextSize(25.0f);
                    nameView.setGravity(Gravity.CENTER);
                    nameView.setLayoutParams(params);
                }
                nameView.setTag(item);
                // && binds tighter than ||, so a row is clickable when it has is_club_mix, or when
                // it has a mixtape_type other than "10". Separators get no listener.
                if (item.has("is_club_mix") || item.has("mixtape_type") && !item.getString("mixtape_type").equals("10")) {
                    nameView.setOnClickListener(new TenSongsItemClickListener(this, nameView));
                }
                // Entries without an id never get the marker. With a running module of "12", only
                // rows whose id is "12" do.
                if (item.has("id") && this.fragment.settings.getTensongsRunningModule().equals(item.getString("id"))) {
                    mainLayout.addView(createPlayingIcon());
                }
                // Rows are appended to whatever songListLayout already holds.
                this.fragment.songListLayout.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(this.fragment.tag, "" + throwable.getMessage());
    }

    /**
     * The library calls onFinish after both success and failure, so the spinner is hidden in
     * either case.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        this.fragment.spinKit.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.fragment.spinKit.setVisibility(View.VISIBLE);
    }

}
