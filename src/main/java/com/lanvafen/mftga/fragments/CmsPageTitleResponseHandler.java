/*
 * Fills up to four council buttons on AboutFragment2 from a CMS page list. Each entry in the
 * reply's "data" array gets one visible button, showing the entry's title in upper case, and the
 * entry's "id" goes into the matching councilPageId field. Buttons past the entry count are
 * hidden. Failures are only logged, and start and finish add nothing to the superclass.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class CmsPageTitleResponseHandler extends JsonHttpResponseHandler {
    final AboutFragment2 fragment;

    CmsPageTitleResponseHandler(AboutFragment2 aboutFragment2) {
        this.fragment = aboutFragment2;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        // Only the throwable's message is logged; the "" prefix turns a null message into the text
        // "null".
        Log.e(this.fragment.TAG, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.fragment.TAG, "GET CMS PAGE TITLE RESPONSE-" + jSONObject);
            // The reply is turned back into text and parsed again. A missing "data" key or a value
            // that is not an array throws, and the catch below leaves every button as it was.
            JSONArray jSONArray = new JSONObject("" + jSONObject).getJSONArray("data");
            if (jSONArray != null) {
                JSONObject jSONObject2;
                String string;
                // Only lengths one to four are handled. An empty array, or one with five or more
                // entries, matches no branch, so the visibility, titles and page ids of all
                // buttons stay as they were.
                if (jSONArray.length() == 1) {
                    // With one entry only button 1 is visible; for example
                    // [{"title":"Rules","id":"7"}] shows "RULES" and sets councilPageId1 to "7".
                    this.fragment.councilButton1.setVisibility(View.VISIBLE);
                    this.fragment.councilButton2.setVisibility(View.GONE);
                    this.fragment.councilButton3.setVisibility(View.GONE);
                    this.fragment.councilButton4.setVisibility(View.GONE);
                    jSONObject2 = jSONArray.getJSONObject(0);
                    // A missing "title" or "id" throws partway through a branch. Visibility is
                    // already set by then, so a shown button can keep old text or an old page id.
                    string = jSONObject2.getString("title");
                    // toUpperCase uses the device's default locale, so the shown title can depend
                    // on its language settings.
                    this.fragment.councilButton1.setText(string.toUpperCase());
                    this.fragment.councilPageId1 = jSONObject2.getString("id");
                } else if (jSONArray.length() == 2) {
                    this.fragment.councilButton1.setVisibility(View.VISIBLE);
                    this.fragment.councilButton2.setVisibility(View.VISIBLE);
                    this.fragment.councilButton3.setVisibility(View.GONE);
                    this.fragment.councilButton4.setVisibility(View.GONE);
                    jSONObject2 = jSONArray.getJSONObject(0);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton1.setText(string.toUpperCase());
                    this.fragment.councilPageId1 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(1);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton2.setText(string.toUpperCase());
                    this.fragment.councilPageId2 = jSONObject2.getString("id");
                } else if (jSONArray.length() == 3) {
                    this.fragment.councilButton1.setVisibility(View.VISIBLE);
                    this.fragment.councilButton2.setVisibility(View.VISIBLE);
                    this.fragment.councilButton3.setVisibility(View.VISIBLE);
                    this.fragment.councilButton4.setVisibility(View.GONE);
                    jSONObject2 = jSONArray.getJSONObject(0);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton1.setText(string.toUpperCase());
                    this.fragment.councilPageId1 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(1);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton2.setText(string.toUpperCase());
                    this.fragment.councilPageId2 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(2);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton3.setText(string.toUpperCase());
                    this.fragment.councilPageId3 = jSONObject2.getString("id");
                } else if (jSONArray.length() == 4) {
                    this.fragment.councilButton1.setVisibility(View.VISIBLE);
                    this.fragment.councilButton2.setVisibility(View.VISIBLE);
                    this.fragment.councilButton3.setVisibility(View.VISIBLE);
                    this.fragment.councilButton4.setVisibility(View.VISIBLE);
                    jSONObject2 = jSONArray.getJSONObject(0);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton1.setText(string.toUpperCase());
                    this.fragment.councilPageId1 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(1);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton2.setText(string.toUpperCase());
                    this.fragment.councilPageId2 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(2);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton3.setText(string.toUpperCase());
                    this.fragment.councilPageId3 = jSONObject2.getString("id");
                    jSONObject2 = jSONArray.getJSONObject(3);
                    string = jSONObject2.getString("title");
                    this.fragment.councilButton4.setText(string.toUpperCase());
                    this.fragment.councilPageId4 = jSONObject2.getString("id");
                }
            }
        } catch (Exception e) {
            // Any parse error is only printed; the fragment keeps whatever state the steps before
            // it reached.
            e.printStackTrace();
        }
    }
}
