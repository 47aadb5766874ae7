/*
 * Fills a TextView with HTML page content from a JSON reply. The loader view is visible from
 * onStart until onFinish, and onSuccess turns each "data" item's "app_content" into styled text.
 */
package com.lanvafen.mftga.fragments;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves AboutFragment, AboutFragment2 and AboutDemoActivity: each gives its log tag, the view
 * shown during the request and the TextView the page text goes into.
 */
class PageTextResponseHandler extends JsonHttpResponseHandler {

    final String tag;
    final View loader;
    final TextView content;

    PageTextResponseHandler(String tag, View loader, TextView content) {
        this.tag = tag;
        this.loader = loader;
        this.content = content;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.tag, "" + th.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.loader.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            Log.e(this.tag, "onSuccess--====>" + response);
            // A missing "data" array or "app_content" field throws, is caught below, and leaves
            // the text as it was or as set by earlier items.
            JSONArray data = new JSONObject("" + response).getJSONArray("data");
            for (int i2 = 0; i2 < data.length(); i2++) {
                JSONObject item = data.getJSONObject(i2);
                String string = item.getString("app_content");
                // Removes every style block with a lazy match that spans newlines. Example:
                // "<style>p{}</style><p>Hi</p>" becomes "<p>Hi</p>".
                String content = string.replaceAll("<style([\\s\\S]+?)</style>", "");
                // Every pass replaces the text, so the last item wins; an empty array leaves the
                // TextView untouched.
                this.content.setText(Html.fromHtml(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
