package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import co.mobiwise.library.radio.RadioManager;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Song list screen. Its heading and source URL both come from the "Type" intent extra.
 */
public class TenSongsFragment extends AppCompatActivity implements View.OnClickListener{

    String tag = "Ten Songs" , type="", moduleChange = "";
    UserPreferences settings;
    Toolbar toolbar;
    LinearLayout songListLayout;
    RadioManager radioPlayer;
    private LinearLayout mainItemLayout;
    TextView shareText,nameCenterText,menuText;
    Typeface typeface;
    SpinKitView spinKit;


    // Appends both arrays, with an empty object between them when the second one is not empty
    JSONArray mergeArrays(JSONArray first, JSONArray second) throws JSONException {

        JSONArray mergedArray = new JSONArray();
        for (int i = 0; i < first.length(); i++) {
            mergedArray.put(first.get(i));
        }
        // Example: [a,b] and [c] give [a,b,{},c], while [a,b] and [] give [a,b] with no separator.
        if (second.length() > 0)
            mergedArray.put(new JSONObject());
        for (int j = 0; j < second.length(); j++) {
            mergedArray.put(second.get(j));
        }
        return mergedArray;
    }

    private void loadSongs(String url) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);
        RequestParams params = new RequestParams();

        Log.e(tag, "URL:" + url + "?" + params);
        // The request is asynchronous, so setupViews returns before any songs arrive.
        // TenSongsResponseHandler receives this activity to fill the list.
        asyncHttpClient.get(url, null, new TenSongsResponseHandler(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mainItemLayout = (LinearLayout) findViewById(R.id.lay_main_item);
        songListLayout = (LinearLayout) findViewById(R.id.lay_List);

        spinKit =(SpinKitView) findViewById(R.id.spin_kit);
        menuText = (TextView) findViewById(R.id.txt_menu);
        shareText = (TextView) findViewById(R.id.txt_share);
        nameCenterText = (TextView) findViewById(R.id.txt_name_center);

        menuText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getStringExtra("Type");
        moduleChange = intent.getStringExtra("module_change");

        nameCenterText.setText(type);
        typeface = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(typeface);
        nameCenterText.setTypeface(typeface);
        shareText.setTypeface(typeface);

        // getColorSelected must return a string Color.parseColor accepts, such as "#FF0000";
        // otherwise parseColor throws IllegalArgumentException.
        mainItemLayout.setBackgroundColor(Color.parseColor(settings.getColorSelected()));
        toolbar.setBackgroundColor(Color.parseColor(settings.getColorSelected()));

        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKit.setIndeterminateDrawable(progressDrawable);

        // Songs load only when a network is available; offline, a dialog is shown and nothing is
        // requested.
        if (AppHelper.isNetworkAvailable(this)) {

            String url;
            // Only these two types have a source URL. Any other type returns before a request,
            // leaving the list empty.
            if(type.equals("Guest MixTapes")){
                url = AppHelper.tensGuestListUrl;
            }else if(type.equals("Stack MixTapes")){
                url = AppHelper.tensListUrl;
            }else {
                return;
            }
            loadSongs(url);
        } else {
            AppHelper.showNoInternetDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tensong_fragment);
        // settings is created before setupViews, which reads the selected color from it.
        settings = new UserPreferences(this);
        radioPlayer = RadioManager.with(this);
        radioPlayer.enableNotification(true);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txt_menu){
            finish();
            return;
        }
        if(v.getId() == R.id.txt_share){
            // The screenshot is saved before ShareFragment starts. The "from" extra is "1" for
            // this screen.
            AppHelper.saveScreenshot(TenSongsFragment.this);
            Intent intentShare = new Intent(this, ShareFragment.class);
            intentShare.putExtra("from","1");
            startActivity(intentShare);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
