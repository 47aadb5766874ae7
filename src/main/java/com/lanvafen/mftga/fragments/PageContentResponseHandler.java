/*
 * Loads one CMS page into AboutFragment2. While the request runs the loader shows, with the
 * spinner recoloured black. On success the first entry of the reply's "data" array supplies the
 * centre title and the HTML shown in councilWebView. Failures are only logged.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;

import com.lanvafen.mftga.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class PageContentResponseHandler extends JsonHttpResponseHandler {
    final AboutFragment2 fragment;

    PageContentResponseHandler(AboutFragment2 aboutFragment2) {
        this.fragment = aboutFragment2;
    }

    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.fragment.TAG, "" + th.getMessage());
    }

    public void onFinish() {
        super.onFinish();
        this.fragment.loader.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        this.fragment.spinKit.setColor(this.fragment.getResources().getColor(R.color.black));
        this.fragment.loader.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            Log.e(this.fragment.TAG, "PAGE CONTENT-" + jSONObject);
            JSONArray jSONArray = new JSONObject("" + jSONObject).getJSONArray("data");
            // Only the first entry is used; an empty array throws here, and the catch leaves the
            // title and the web view unchanged.
            JSONObject jSONObject2 = jSONArray.getJSONObject(0);
            if (jSONArray != null) {
                String string = jSONObject2.getString("title");
                String string2 = jSONObject2.getString("web_content");
                jSONObject2.optString("app_content");
                this.fragment.centerTitle.setText(string.toUpperCase());
                // Removes every style block. The lazy match removes two blocks separated by text
                // one at a time and keeps the text between them, and [\s\S] lets a block span
                // lines.
                string2 = string2.replaceAll("<style([\\s\\S]+?)</style>", "");
                Log.e(this.fragment.TAG, "onSuccess: " + string2);
                // Wraps the content in a minimal html page with a black background.
                string2 = ("<html>\n<body style=\"background-color:#000000;\">" + string2) + "</body>\n</html>\n";
                // With a base URL the page's "#" characters stay page text; loadData would read the
                // first one as the start of a fragment and drop the rest of the page.
                this.fragment.councilWebView.loadDataWithBaseURL(null, string2, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
