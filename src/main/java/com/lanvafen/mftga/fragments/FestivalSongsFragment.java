/*
 * Shows a festival song list as an activity. onCreate sets the layout, the preferences session and
 * a radio manager with its notification on, then initViews binds the views and tints the main
 * layout and toolbar with the stored color. It then reads the festival extras, starts a GET of the
 * festival list whose reply goes to FestivalSongsResponseHandler, and loads the background image
 * through Glide into a FestivalBackgroundTarget. The menu view closes the screen; the share view
 * saves a screenshot, then opens ShareFragment.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import co.mobiwise.library.radio.RadioManager;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FestivalSongsFragment extends AppCompatActivity implements View.OnClickListener {
    UserPreferences session;
    LinearLayout mainLayout;
    String tag = "Ten Songs";
    LinearLayout listContainer;
    SpinKitView loader;
    Toolbar toolbar;
    RadioManager radioPlayer;
    ImageView backgroundImage;
    LinearLayout listLayout;
    TextView titleText, menuText, shareText;
    Typeface typeface;
    int festivalFlag = 0;
    /**
     * These start as "" but initViews overwrites them with getStringExtra, which gives null for
     * any extra the intent lacks.
     */
    String type = "", headerText = "", leftImageUrl = "", rightImageUrl = "", festivalBackUrl = "";

    /**
     * The request sends no parameters, so the logged params are always empty. The response is
     * handled asynchronously by FestivalSongsResponseHandler given this activity.
     */
    private void fetchSongs(String url) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(tag, "URL:" + url + "?" + params);
        client.get(url, null, new FestivalSongsResponseHandler(this));
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mainLayout = (LinearLayout) findViewById(R.id.lay_main_item);
        listContainer = (LinearLayout) findViewById(R.id.lay_List);
        loader = (SpinKitView) findViewById(R.id.spin_kit);
        menuText = (TextView) findViewById(R.id.txt_menu);
        shareText = (TextView) findViewById(R.id.txt_share);
        titleText = (TextView) findViewById(R.id.txt_name_center);
        backgroundImage = (ImageView) findViewById(R.id.scrollviewBack);
        listLayout = (LinearLayout) findViewById(R.id.lvData);
        menuText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        // Color.parseColor throws IllegalArgumentException if the stored color string is not a
        // valid color, which would stop initViews here.
        mainLayout.setBackgroundColor(Color.parseColor(session.getColorSelected()));
        type = getIntent().getStringExtra("Type");
        leftImageUrl = getIntent().getStringExtra("leftImageUrl");
        rightImageUrl = getIntent().getStringExtra("rightImageUrl");
        festivalBackUrl = getIntent().getStringExtra("festival_bk_img");
        festivalFlag = getIntent().getIntExtra("is_festival_flag", 0);
        titleText.setText(type);
        typeface = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        shareText.setTypeface(typeface);

        toolbar.setBackgroundColor(Color.parseColor(session.getColorSelected()));

        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        loader.setIndeterminateDrawable(progressDrawable);
        // Without a network only the dialog is shown, and nothing here retries the fetch later.
        if (AppHelper.isNetworkAvailable(FestivalSongsFragment.this)) {
            fetchSongs(AppHelper.festivalListUrl);
        } else {
            AppHelper.showNoInternetDialog(FestivalSongsFragment.this);
        }
        FestivalBackgroundTarget target = new FestivalBackgroundTarget(this);
        // Built on the application context, so the load follows the application lifecycle rather
        // than this activity's, and the result is delivered as a center-cropped bitmap to the
        // target.
        BitmapTypeRequest<String> request = Glide.with(getApplicationContext())
                .load(festivalBackUrl)
                .asBitmap();
        request.centerCrop();
        request.into(target);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_menu) {
            finish();
        } else if (v.getId() == R.id.txt_share) {
            // The screenshot is saved before ShareFragment starts, with "from" set to "1" as the
            // string the share screen receives.
            AppHelper.saveScreenshot(FestivalSongsFragment.this);
            Intent i = new Intent(FestivalSongsFragment.this, ShareFragment.class);
            i.putExtra("from", "1");
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.festivalsong_fragment);
        session = new UserPreferences(FestivalSongsFragment.this);
        radioPlayer = RadioManager.with(this);
        // The radio manager is set up before initViews, so it exists by the time the screen's
        // other setup runs.
        radioPlayer.enableNotification(true);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
