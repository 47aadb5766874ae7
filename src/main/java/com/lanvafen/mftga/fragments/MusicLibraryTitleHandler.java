/*
 * Reads the "data" array of a page-list reply and, for page ids "9" and "10", sets
 * MusicLibraryFragment's councilText and eventText. A failed request is only logged.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Names the drawer's council and event entries after the CMS pages they open (pages "9" and
 * "10", see onClick); an entry whose page is not listed is hidden.
 */
class MusicLibraryTitleHandler extends JsonHttpResponseHandler {
    final MusicLibraryFragment host;

    MusicLibraryTitleHandler(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.host.logTag, "" + th.getMessage());
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            // Parsing the response's string form again yields a separate object. A missing "data"
            // key throws JSONException, which is caught below and leaves both views as they were.
            JSONArray data = new JSONObject("" + response).getJSONArray("data");
            setTitle(this.host.councilText, data, "9");
            setTitle(this.host.eventText, data, "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does a linear search for the first entry whose "id" string equals pageId. A match sets the
     * upper-cased title and shows the view; no match hides it. Example: data
     * [{id:"9",title:"Council"}] shows "COUNCIL" in councilText and hides eventText.
     */
    private static void setTitle(TextView textView, JSONArray data, String pageId) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            JSONObject page = data.getJSONObject(i);
            // getString throws if an entry lacks "id" or "title". That ends the search and, when
            // it happens on the council pass, also skips the event view.
            if (page.getString("id").equals(pageId)) {
                textView.setText(page.getString("title").toUpperCase());
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
        textView.setVisibility(View.GONE);
    }
}
