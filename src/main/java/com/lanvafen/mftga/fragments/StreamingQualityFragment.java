package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import co.mobiwise.library.radio.RadioManager;

/**
 * Streaming quality screen with a side drawer for navigation. The choice is stored in
 * UserPreferences as "0" to "3", and one check image marks the current value.
 */
public class StreamingQualityFragment extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    DrawerLayout drawerLayout;
    LinearLayout navView;

    TextView logoutText, aboutText, streamingQualityText,musicLibraryText,myAccountText  ;
    TextView automaticText,normalText ,highText, extremeText ,menuText,forgotPwdText,backText, nameCenterText,giftFriendText;

    ImageView checkImage1,checkImage2,checkImage3,checkImage4;

    UserPreferences settings;

    /**
     * Back presses are consumed here, so the hardware back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Must run after setContentView and after settings is created, because it reads the stored
     * quality to place the check mark.
     */
    private void setupViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (LinearLayout) findViewById(R.id.nav_view);

        nameCenterText= (TextView) findViewById(R.id.txt_name_center);
        musicLibraryText= (TextView) findViewById(R.id.txt_music_library);
        myAccountText= (TextView) findViewById(R.id.txt_my_account);
        streamingQualityText= (TextView) findViewById(R.id.txt_streaming_quality);
        aboutText= (TextView) findViewById(R.id.txt_about);
        logoutText= (TextView) findViewById(R.id.txt_logout);
        menuText= (TextView) findViewById(R.id.txt_menu);
        forgotPwdText = (TextView) findViewById(R.id.txt_forgot_pwd);

        automaticText = (TextView) findViewById(R.id.txt_automatic);
        normalText = (TextView) findViewById(R.id.txt_normal);
        highText = (TextView) findViewById(R.id.txt_high);
        extremeText = (TextView) findViewById(R.id.txt_extreme);
        backText = (TextView) findViewById(R.id.txt_back);
        giftFriendText = (TextView) findViewById(R.id.txt_gift_friend);

        checkImage1 = (ImageView) findViewById(R.id.img_check1);
        checkImage2 = (ImageView) findViewById(R.id.img_check2);
        checkImage3 = (ImageView) findViewById(R.id.img_check3);
        checkImage4 = (ImageView) findViewById(R.id.img_check4);

        // "0" is automatic, "1" normal, "2" high, "3" extreme. Any other stored value leaves all
        // four check images at their layout default visibility.
        if(settings.getStreamingQuality().equals("0")){
            checkImage1.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
        }else if(settings.getStreamingQuality().equals("1")){
            checkImage2.setVisibility(View.VISIBLE);
            checkImage1.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
        }else if(settings.getStreamingQuality().equals("2")){
            checkImage3.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage1.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
        }else if(settings.getStreamingQuality().equals("3")){
            checkImage4.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage1.setVisibility(View.GONE);
        }

        Typeface headlineFont = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(headlineFont);

        // setupDrawer uses toolbar, drawerLayout and navView, so it stays after their lookups.
        setupDrawer();

        forgotPwdText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        streamingQualityText.setOnClickListener(this);
        myAccountText.setOnClickListener(this);
        musicLibraryText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        automaticText.setOnClickListener(this);
        normalText.setOnClickListener(this);
        highText.setOnClickListener(this);
        extremeText.setOnClickListener(this);

        // The check images share this listener, but onClick has no branch for their ids, so taps
        // on them fall through without effect.
        checkImage1.setOnClickListener(this);
        checkImage2.setOnClickListener(this);
        checkImage3.setOnClickListener(this);
        checkImage4.setOnClickListener(this);
        backText.setOnClickListener(this);
        giftFriendText.setOnClickListener(this);

    }

    /**
     * Builds the drawer toggle and stretches the drawer panel to the full screen width.
     */
    private void setupDrawer() {

        drawerLayout.closeDrawers();

        invalidateOptionsMenu();

        StreamingQualityDrawerToggle toggle = new StreamingQualityDrawerToggle(
                this,
                this,
                drawerLayout,
                toolbar,
                R.string.openDrawer,
                R.string.closeDrawer
        );

        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        // The navigation drawer spans the full screen width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // This cast holds only while navView's parent is the DrawerLayout; params from another
        // parent type would throw ClassCastException.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();
        // For example, on a 1080-pixel-wide display the panel gets width 1080, covering the whole
        // screen.
        params.width = displaymetrics.widthPixels;
        navView.setLayoutParams(params);
    }

    /**
     * One listener serves every clickable view. Branches match by view id and each returns, so at
     * most one runs and unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txt_automatic){
            // The preference is written first and the marks updated after, so the stored value and
            // the visible check stay in step. The same pattern repeats for "1" to "3".
            settings.setStreamingQuality("0");
            checkImage1.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
            return;
        }
        if(v.getId() == R.id.txt_normal){
            settings.setStreamingQuality("1");
            checkImage2.setVisibility(View.VISIBLE);
            checkImage1.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
            return;
        }
        if(v.getId() == R.id.txt_high){
            settings.setStreamingQuality("2");
            checkImage3.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage1.setVisibility(View.GONE);checkImage4.setVisibility(View.GONE);
            return;
        }
        if(v.getId() == R.id.txt_extreme){
            settings.setStreamingQuality("3");
            checkImage4.setVisibility(View.VISIBLE);
            checkImage2.setVisibility(View.GONE);checkImage3.setVisibility(View.GONE);checkImage1.setVisibility(View.GONE);
            return;
        }

        if(v.getId() == R.id.txt_music_library){
            startActivity(new Intent(this, MusicLibraryFragment.class));
            return;
        }

        if(v.getId() == R.id.txt_my_account){
            startActivity(new Intent(this, MyAccount.class));
            return;
        }

        if(v.getId() == R.id.txt_forgot_pwd){
            startActivity(new Intent(this, ChangePassword.class));
            return;
        }

        if(v.getId() == R.id.txt_streaming_quality){
            if(drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            }
            return;
        }

        if(v.getId() == R.id.txt_about){
            startActivity(new Intent(this, AboutFragment2.class));
            return;
        }

        if(v.getId() == R.id.txt_logout){
            // The logout text is disabled while the radioPlayer calls and FirstActivity.logout run,
            // then re-enabled within the same click callback.
            logoutText.setEnabled(false);
            RadioManager radioPlayer = RadioManager.with(this);
            if(radioPlayer.isPlaying()){
                radioPlayer.stopRadio();
            }
            FirstActivity.logout(this);
            logoutText.setEnabled(true);
            return;
        }

        if(v.getId() == R.id.txt_menu){
            if(!drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.openDrawer(navView);
            }else {
                drawerLayout.closeDrawer(navView);
            }
            return;
        }

        if(v.getId() == R.id.txt_back){
            drawerLayout.closeDrawer(navView);
            return;
        }

        if(v.getId() == R.id.txt_gift_friend){
            startActivity(new Intent(this,GiftAFriendActivity.class));
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streaming_quality);
        // settings must exist before setupViews, which reads the stored streaming quality.
        settings = new UserPreferences(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any activity started from this screen.
        AppHelper.onActivityResumed(this);
    }
}
