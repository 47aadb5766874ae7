package com.lanvafen.mftga.fragments;

import android.text.Html;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class AboutSecondContentHandler extends JsonHttpResponseHandler {

    final AboutFragment2 host;

    AboutSecondContentHandler(AboutFragment2 aboutFragment2) {
        this.host = aboutFragment2;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.host.TAG, th.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.host.loader.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            Log.e(this.host.TAG, "onSuccess--====>" + response);
            JSONArray data = new JSONObject("" + response).getJSONArray("data");
            for (int i2 = 0; i2 < data.length(); i2++) {
                JSONObject item = data.getJSONObject(i2);
                String string = item.getString("app_content");
                String content = string.replaceAll("<style([\\s\\S]+?)</style>", "");
                this.host.termsContent.setText(Html.fromHtml(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
