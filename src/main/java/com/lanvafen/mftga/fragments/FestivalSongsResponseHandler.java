/*
 * Builds the festival song list for FestivalSongsFragment from a JSON reply. While the request
 * runs, the list is hidden and the loader shown, and on finish they swap back. On success each
 * entry in "data" becomes an inflated row: its label shows the entry's "type" and carries the
 * whole entry as its tag, which SongItemClickListener reads on tap. The row whose "id" matches the
 * session's running module gets a small playing icon; createPlayingIcon is shared with the click
 * listener so the icon can be made there too.
 */
package com.lanvafen.mftga.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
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

class FestivalSongsResponseHandler extends JsonHttpResponseHandler {
    final FestivalSongsFragment fragment;

    FestivalSongsResponseHandler(FestivalSongsFragment festivalSongsFragment) {
        this.fragment = festivalSongsFragment;
    }

    /**
     * Makes the playing marker: a square image tinted white, with id img_current_playing so it can
     * be found and moved later. The fragment serves as the Context.
     */
    final ImageView createPlayingIcon() {
        ImageView imageView = new ImageView(this.fragment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 6 dp to pixels with rounding; at density 2.0, 6 * 2 + 0.5 = 12.5, which casts
        // to 12 px.
        int i = (int) ((this.fragment.getResources().getDisplayMetrics().density * 6.0f) + 0.5f);
        // Overrides the MATCH_PARENT width given when the params were created.
        layoutParams.width = i;
        layoutParams.height = i;
        // The 18 left margin is in raw pixels and is not scaled by density.
        layoutParams.setMargins(18, 0, 0, 0);
        imageView.setId(R.id.img_current_playing);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.selected);
        DrawableCompat.setTint(imageView.getDrawable(), ContextCompat.getColor(this.fragment, android.R.color.white));
        return imageView;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.fragment.tag, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
        this.fragment.listLayout.setVisibility(View.VISIBLE);
        this.fragment.loader.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.fragment.listLayout.setVisibility(View.GONE);
        this.fragment.loader.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.fragment.tag, "onSuccess--====>" + jSONObject);
            JSONArray jSONArray = new JSONObject("" + jSONObject).getJSONArray("data");
            // Rows are added after whatever listContainer already holds.
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                View inflate = LayoutInflater.from(this.fragment).inflate(R.layout.festival_song_item_view, null, false);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.mainLL);
                TextViewPlus textViewPlus = (TextViewPlus) inflate.findViewById(R.id.tvSname);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.img_play);
                textViewPlus.setText(jSONObject2.getString("type"));
                textViewPlus.setTag(jSONObject2);
                textViewPlus.setOnClickListener(new SongItemClickListener(this, textViewPlus));

                // Entries without "id" never get the icon. A null from getTensongsRunningModule
                // would throw here and end the loop in the catch, leaving only the rows added so
                // far.
                if (jSONObject2.has("id")) {
                    if (this.fragment.session.getTensongsRunningModule().equals(jSONObject2.getString("id"))) {
                        linearLayout.addView(createPlayingIcon());
                    }
                }
                this.fragment.listContainer.addView(inflate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
