/*
 * Handles the colour list response for MusicLibraryFragment. It copies the festival fields onto
 * the host, turns the "data" array into ColorItem entries, and binds them to colorGrid through a
 * new ColorListAdapter. The spinKit spinner is shown on start and hidden in onFinish. Any JSON
 * error, such as a missing key, is caught and stops processing at that point, so fields read
 * earlier stay set while the grid and image are not updated.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.adapter.ColorListAdapter;
import com.lanvafen.mftga.model.ColorItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;


import org.json.JSONArray;
import org.json.JSONObject;

class FestivalColorResponseHandler extends JsonHttpResponseHandler {

    final MusicLibraryFragment host;

    FestivalColorResponseHandler(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.host.logTag, "" + th.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.host.spinKit.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.spinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            Log.e(this.host.logTag, "GET COLOR LIST RESPONSE-" + response);
            JSONObject json = new JSONObject("" + response);
            JSONArray data = json.getJSONArray("data");
            // All five festival keys are required; if any is missing, the exception skips the
            // list, the grid and the image entirely.
            this.host.festivalFlag = json.getInt("is_festival_flag");
            this.host.festivalMainImage = json.getString("festival_main_img");
            this.host.festivalBackgroundImage = json.getString("festival_bk_img");
            this.host.festivalType = json.getString("festival_title");
            this.host.festivalName = json.getString("festival_title_bar_color");
            // colorItems is appended to, not cleared, so it keeps whatever the host already held.
            // Entry 6 is never added in its own turn. With eight entries, radio-only mode yields
            // 6,1,2,3,4,5,7, and entry 0 is not added. Normal mode yields 0,1,2,3,4,5,7.
            int i2 = 0;
            while (i2 < data.length()) {
                if (this.host.preferenceHelper.isRadioOnly()) {
                    // The entry at index 6 is moved to the front of the list
                    JSONObject item = null;
                    if (i2 == 0) {
                        // With fewer than seven entries in radio-only mode this throws on the
                        // first pass, so no items are added and the grid is not set up.
                        item = data.getJSONObject(6);
                    } else if (i2 != 6) {
                        item = data.getJSONObject(i2);
                    }
                    if (item != null) {
                        this.host.colorItems.add(new ColorItem(item.getString("id"), item.getString("color_code"), item.getString("type"), item.getString("is_fade"), item.getString("delay_time")));
                    }
                } else if (i2 != 6) {
                    JSONObject item = data.getJSONObject(i2);
                    this.host.colorItems.add(new ColorItem(item.getString("id"), item.getString("color_code"), item.getString("type"), item.getString("is_fade"), item.getString("delay_time")));
                }
                i2++;
            }
            this.host.colorAdapter = new ColorListAdapter(this.host, this.host.colorItems, this.host.spinKit);
            this.host.colorGrid.setAdapter(this.host.colorAdapter);
            this.host.preferenceHelper.setPlayType("");
            this.host.adjustGridHeight(this.host.colorGrid, 2);
            // Only a non-zero flag shows the festival image, which is loaded with a fade-in and
            // resized to _130sdp on both sides.
            if (this.host.festivalFlag != 0) {
                this.host.festivalImage.setVisibility(View.VISIBLE);
                DrawableTypeRequest<String> requestBuilder = Glide.with(this.host).load(this.host.festivalMainImage);
                requestBuilder.animate(android.R.anim.fade_in);
                requestBuilder.override((int) this.host.getResources().getDimension(R.dimen._130sdp), (int) this.host.getResources().getDimension(R.dimen._130sdp));
                requestBuilder.into(this.host.festivalImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
