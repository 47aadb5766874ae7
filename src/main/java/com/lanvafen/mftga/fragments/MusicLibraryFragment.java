/*
 * Runs the music library screen, an activity despite its name. It builds a navigation drawer whose
 * links open other screens, and it requests the color list, the user's songs and the page titles
 * over HTTP with basic auth. Playback goes through the play service: handleSongStatus reads status
 * extras from an intent, moves the shared index in Globals to the next song, reports that song to
 * the server and, three seconds later, plays it through playNextAudio. Radio callbacks, a local
 * volume broadcast, a seek-progress broadcast and a settings observer are registered during the
 * lifecycle and released in onDestroy.
 */
package com.lanvafen.mftga.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.Globals;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.adapter.ColorListAdapter;
import com.lanvafen.mftga.model.ColorItem;
import com.lanvafen.mftga.model.Song;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.VolumeObserver;
import com.lanvafen.mftga.manager.myPlayService;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.lanvafen.mftga.util.BillingHelper;
import com.facebook.appevents.AppEventsLogger;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import co.mobiwise.library.radio.RadioListener;
import co.mobiwise.library.radio.RadioManager;
import isite.tracker.Action;
import isite.tracker.ISiteSession;

import java.util.ArrayList;

public class MusicLibraryFragment extends AppCompatActivity implements View.OnClickListener,
        RadioListener {

    /**
     * Request code sent with the storage permission request made from the share link.
     */
    private static int permissionRequestCode = 12;
    String logTag = "MusicLibrary";
    /**
     * Posts the delayed tasks: the next-song start in handleSongStatus and the callback-service
     * start in onCreate.
     */
    Handler handler = new Handler();
    /**
     * Set by onBackPressed just before the task moves to the back. onDestroy reads it to keep the
     * service and notifications alive, then resets it to false.
     */
    boolean isMovingToBackground = false;
    TextView musicLibraryText, myAccountText, streamingQualityText, aboutText,
            logoutText, menuText, forgotPasswordText, shareText, joinText, enterText, giftFriendText;
    TextView aboutUsText, termsConditionsText, privacyPolicyText, eventText, councilText, backText, nameCenterText;
    DrawerLayout drawerLayout;
    LinearLayout navView, loginLayout, noLoginLayout, firstAboutLayout, screenshotLayout;
    Toolbar toolbar;
    GridView colorGrid;
    SpinKitView spinKit;
    LinearLayout mainLayout;
    ArrayList<ColorItem> colorItems;
    ColorListAdapter colorAdapter;
    UserPreferences preferenceHelper;
    ImageView festivalImage;
    VolumeObserver settingsObserver;
    RadioManager radioPlayer;
    String pastSongId, pastMinute, pastSecond;
    String fadeInTime = "0";
    boolean playbackStarted, unusedFlag2;
    ArrayList<Song> songList;
    /**
     * Local copy of Globals.currentSongIndex, taken in handleSongStatus. playNextAudio plays the
     * song at this index, not at the Globals value.
     */
    int currentSongIndex = 0;
    boolean unusedFlag3 = false;
    /**
     * These festival values are sent as extras when festivalImage is tapped. Until something
     * assigns them, the extras are empty strings and 0.
     */
    int festivalFlag = 0;
    String festivalMainImage = "", festivalName = "", festivalBackgroundImage = "", festivalType = "";
    /**
     * Created in onCreate and reused by playNextAudio, so onDestroy stops the same service that
     * the play calls started.
     */
    Intent playServiceIntent;
    BillingHelper.InventoryQueryListener inventoryListener;
    private ISiteSession analyticsTracker;
    private final String[] streamUrls = {"http://203.0.113.10:9300/stream"};
    /**
     * Registered with LocalBroadcastManager for the "volume" action in onCreate and unregistered
     * in onDestroy, so it only gets in-app broadcasts.
     */
    public BroadcastReceiver volumeReceiver = new MusicLibraryVolumeReceiver(MusicLibraryFragment.this);
    /**
     * Registered through registerSeekProgress from onResume and playNextAudio, and unregistered in
     * onDestroy.
     */
    BroadcastReceiver seekProgressReceiver = new SeekProgressReceiver(this);
    boolean seekProgressRegistered;

    /** Registers seekProgressReceiver once: a second registration would deliver each broadcast twice. */
    final void registerSeekProgress() {
        if (!seekProgressRegistered) {
            registerReceiver(seekProgressReceiver, new IntentFilter("com.lanvafen.mftga.manager.seekprogress"));
            seekProgressRegistered = true;
        }
    }

    /**
     * songList and inventoryListener exist before onCreate runs.
     */
    public MusicLibraryFragment() {
        songList = new ArrayList<>();
        inventoryListener = new MusicLibraryInventoryQueryListener(this);
    }

    /**
     * Posts the user, the selected color, the song and the position to the song-played endpoint.
     * An empty user id is sent as "0", so a signed-out user reports user_id=0.
     * MusicLibraryResponseHandler handles the reply.
     */
    final void reportSongPosition(String songId, String minute, String second) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        String songPlayedUrl = AppHelper.songPlayedUrl;
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", preferenceHelper.getUserId().equals("") ? "0" : preferenceHelper.getUserId());
        requestParams.put("color_id", preferenceHelper.getColorId());
        requestParams.put("song_id", songId);
        requestParams.put("minute", minute);
        requestParams.put("second", second);
        Log.e(logTag, "URL:" + songPlayedUrl + "?" + requestParams);
        asyncHttpClient.post(this, songPlayedUrl, requestParams, new MusicLibraryResponseHandler(MusicLibraryFragment.this));
    }

    /**
     * Same report as reportSongPosition, but to the tens endpoint with a fixed tens_id of "30".
     * The user id is sent as stored, without the "0" substitution.
     */
    private void reportSongPositionWithTens(String songId, String minute, String second) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        String songPlayedTensUrl = AppHelper.tensSongPlayedUrl;
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", preferenceHelper.getUserId());
        requestParams.put("color_id", preferenceHelper.getColorId());
        requestParams.put("song_id", songId);
        requestParams.put("minute", minute);
        requestParams.put("second", second);
        requestParams.put("tens_id", "30");
        Log.e(logTag, "Alex1 URL:" + songPlayedTensUrl + "?" + requestParams);
        asyncHttpClient.post(this, songPlayedTensUrl, requestParams, new MusicLibraryResponseHandler(MusicLibraryFragment.this));
    }

    /**
     * Makes two separate checks on one intent. A song_ended value of 2 moves to the next song, and
     * a song_stopped value of 3 converts the stop time. Both can apply to the same intent.
     */
    final void handleSongStatus(Intent intent) {

        if (parseStatus(intent.getStringExtra("song_ended")) == 2
                && Globals.songList != null && Globals.songList.size() > 0) {
            Log.e(logTag, "..............song ended song_play_position : " + Globals.currentSongIndex);

            // Wraps at the end of the list. With 5 songs, index 4 becomes 0 and index 2 becomes 3.
            Globals.currentSongIndex = (Globals.currentSongIndex == Globals.songList.size() - 1) ? 0 : (Globals.currentSongIndex + 1);
            // in slow mode with the switch off, songs flagged "1" are skipped
            for (int i = Globals.currentSongIndex; i < Globals.songList.size(); i++) {
                // The loop never wraps. With 5 songs where indexes 3 and 4 are flagged silent,
                // starting at 3 ends with index 4, because the loop runs out on the last song.
                Globals.currentSongIndex = i;
                if (preferenceHelper.getSongModuleType().toLowerCase().equals("slow")) {
                    if (preferenceHelper.getSwitchValue().equals("off"))
                        if (Globals.songList.get(Globals.currentSongIndex).getIsSilent().equals("1"))
                            continue;
                    // In slow mode, the first song that is not skipped stops the search.
                    break;
                }
                // In any other mode, the first candidate is taken as it is.
                break;
            }
            // playNextAudio, run three seconds later, reads this copy.
            currentSongIndex = Globals.currentSongIndex;
            Log.e("updateUI: ", "" + Globals.currentSongIndex);
            if (AppHelper.isNetworkAvailable(this)) {
                // CurrentSongPlay.tensMode picks the endpoint. Both calls report a position of 0:0
                // for the new song.
                if (!CurrentSongPlay.tensMode) {
                    reportSongPosition(Globals.songList.get(Globals.currentSongIndex).getId(), "0", "0");
                } else {
                    reportSongPositionWithTens(Globals.songList.get(Globals.currentSongIndex).getId(), "0", "0");
                }
            } else
                AppHelper.showNoInternetDialog(this);
            // The next song starts after 3 seconds on this handler, whether or not the report was
            // sent.
            handler.postDelayed(new MusicLibraryPlayNextTask(MusicLibraryFragment.this), 3000);
        }
        // This check runs whether or not the song_ended branch ran.
        String song_stopped = intent.getStringExtra("song_stopped");
        Log.e(logTag, " song_stopped before: " + song_stopped);

        if (parseStatus(song_stopped) == 3) {

            String st_stop_milseconds = intent.getStringExtra("song_stopped_milliseconds");

            Log.e(logTag, " song_stopped : " + song_stopped + " st_stop_milseconds : " + st_stop_milseconds);

            long stopMilliseconds;
            try {
                // A missing or non-numeric millisecond extra ends the method here, with nothing
                // logged for the time.
                stopMilliseconds = Long.parseLong(st_stop_milseconds);
            } catch (NumberFormatException e) {
                return;
            }

            // Hours are dropped. For 3,725,000 ms (1 h 2 min 5 s): 3,725,000 % 3,600,000 =
            // 125,000, and 125,000 / 60,000 = 2 minutes. Then 125,000 % 60,000 = 5,000, and 5,000
            // / 1000 = 5 seconds. The values are only logged.
            String min = String.valueOf((int) ((stopMilliseconds % (1000 * 60 * 60)) / (1000 * 60)));
            String sec = String.valueOf((int) (((stopMilliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000)));

            Log.e(logTag, " min : " + min + " sec : " + sec);
        }
    }

    /**
     * Maps null or non-numeric text to -1, which matches neither status 2 nor status 3.
     */
    private static int parseStatus(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Posts empty parameters to the color list endpoint. FestivalColorResponseHandler handles the
     * reply.
     */
    private void fetchLibraryData() {

        AsyncHttpClient colorAsyncHttpClient = new AsyncHttpClient();

        colorAsyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        String url = AppHelper.colorListUrl;
        RequestParams params = new RequestParams();
        Log.e(logTag, "URL:" + url + "?" + params);
        colorAsyncHttpClient.post(this, url, params, new FestivalColorResponseHandler(MusicLibraryFragment.this));

    }

    /**
     * Globals.songList must hold an entry at currentSongIndex, or the get calls throw. Sends the
     * track path with zero fade and zero start offset, then starts the service with the foreground
     * action.
     */
    final void playNextAudio() {
        Log.e(logTag, "Play next audio");
        if (playServiceIntent == null) {
            playServiceIntent = new Intent(MusicLibraryFragment.this, myPlayService.class);
        }

        playServiceIntent.putExtra("sentAudioLink", Globals.songList.get(currentSongIndex).getTrackPath());
        playServiceIntent.putExtra("fade_in_time", "0");
        playServiceIntent.putExtra("past_time_min", "0");
        playServiceIntent.putExtra("past_time_sec", "0");

        // If the service fails to start, a toast shows the exception class and message, and the
        // view updates and saved state below still run.
        try {
            playServiceIntent.setAction(AppHelper.startForegroundAction);
            startService(playServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getClass().getName() + " " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The static now-playing views of CurrentSongPlay are filled only when they are set.
        // AppHelper.nowPlayingTitle is updated only when the title view exists.
        if (CurrentSongPlay.txtArtist != null)
            CurrentSongPlay.txtArtist.setText(Globals.songList.get(currentSongIndex).getArtist().trim());
        if (CurrentSongPlay.txtTime != null)
            CurrentSongPlay.txtTime.setText(Globals.songList.get(currentSongIndex).getLength());
        if (CurrentSongPlay.txtTitle != null) {
            CurrentSongPlay.txtTitle.setText(Globals.songList.get(currentSongIndex).getTitle().trim());
            AppHelper.nowPlayingTitle = Globals.songList.get(currentSongIndex).getTitle();
        }

        // Guarded registration, so calling this on every song does not add receivers.
        registerSeekProgress();

        // Saves the playing flag and the index as strings in preferences.
        preferenceHelper.setPlaying("true");
        preferenceHelper.setSongPosition(String.valueOf(currentSongIndex));

    }

    /**
     * GET request with basic auth. MusicLibraryTitleHandler receives the page titles.
     */
    private void fetchPageTitles() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        Log.e(logTag, "URL:" + AppHelper.cmsPageTitlesUrlV1);

        asyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        asyncHttpClient.get(this, AppHelper.cmsPageTitlesUrlV1, new MusicLibraryTitleHandler(MusicLibraryFragment.this));
    }

    //method to initialize the views
    private void initViews() {

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        loginLayout = findViewById(R.id.lay_login);
        screenshotLayout = findViewById(R.id.lay_main_screenshot);
        noLoginLayout = findViewById(R.id.lay_no_login);
        firstAboutLayout = findViewById(R.id.lay_first_about);
        aboutUsText = findViewById(R.id.txt_about_us);
        termsConditionsText = findViewById(R.id.txt_terms_conditions);
        privacyPolicyText = findViewById(R.id.txt_privacy_policy);
        eventText = findViewById(R.id.txt_event);
        councilText = findViewById(R.id.txt_council);
        backText = findViewById(R.id.txt_back);
        nameCenterText = findViewById(R.id.txt_name_center);

        festivalImage = findViewById(R.id.imgFestival);

        Log.d(logTag, "init: " + preferenceHelper.isRadioOnly());


        // Radio-only mode shows the no-login layouts and hides the login menu. It also clears the
        // current radio module.
        if (preferenceHelper.isRadioOnly()) {
            preferenceHelper.setCurrentPlayingRadioModule("");
            noLoginLayout.setVisibility(View.VISIBLE);
            firstAboutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            backText.setVisibility(View.VISIBLE);
            nameCenterText.setVisibility(View.VISIBLE);

            // Both branches make the drawer as wide as the screen. On a screen 1080 px wide,
            // navView gets a width of 1080.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) navView.getLayoutParams();
            int width1 = displayMetrics.widthPixels;
            lp.width = width1;
            navView.setLayoutParams(lp);

        } else {
            noLoginLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            nameCenterText.setVisibility(View.INVISIBLE);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) navView.getLayoutParams();
            int width = displayMetrics.widthPixels;
            lp.width = width;
            navView.setLayoutParams(lp);

        }

        musicLibraryText = findViewById(R.id.txt_music_library);
        myAccountText = findViewById(R.id.txt_my_account);
        streamingQualityText = findViewById(R.id.txt_streaming_quality);
        aboutText = findViewById(R.id.txt_about);
        logoutText = findViewById(R.id.txt_logout);
        menuText = findViewById(R.id.txt_menu);
        forgotPasswordText = findViewById(R.id.txt_forgot_pwd);
        shareText = findViewById(R.id.txt_share);
        joinText = findViewById(R.id.txt_join);
        enterText = findViewById(R.id.txt_enter);
        giftFriendText = findViewById(R.id.txt_gift_friend);

        //using custom font
        Typeface typeface = Typeface.createFromAsset(MusicLibraryFragment.this.
                getApplication().getAssets(), "mwgheadline.ttf");

        // The font loaded from assets is applied to these three views only.
        menuText.setTypeface(typeface);
        shareText.setTypeface(typeface);
        nameCenterText.setTypeface(typeface);

        //intializing drawer
        setupDrawer();

        colorGrid = findViewById(R.id.grid_colors);
        spinKit = findViewById(R.id.spin_kit);
        Sprite progressDrawable =
                SpriteFactory.create(Style.THREE_BOUNCE);
        // Three-bounce animation used as the spinner's indeterminate drawable.
        spinKit.setIndeterminateDrawable(progressDrawable);
        mainLayout = findViewById(R.id.lay_main);
        mainLayout.setVisibility(View.VISIBLE);

        // All three requests go out only when a network is available. Otherwise a dialog is shown
        // and nothing is fetched.
        if (AppHelper.isNetworkAvailable(this)) {
            fetchLibraryData();
            fetchUserSongs();
            fetchPageTitles();
        } else
            AppHelper.showNoInternetDialog(this);


        //adding click listeners to views
        forgotPasswordText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        streamingQualityText.setOnClickListener(this);
        myAccountText.setOnClickListener(this);
        musicLibraryText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        joinText.setOnClickListener(this);
        enterText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        termsConditionsText.setOnClickListener(this);
        councilText.setOnClickListener(this);
        eventText.setOnClickListener(this);
        backText.setOnClickListener(this);
        nameCenterText.setOnClickListener(this);
        giftFriendText.setOnClickListener(this);
        festivalImage.setOnClickListener(this);

        // Re-enables logout every time the views are built, since onClick disables it while
        // logging out.
        logoutText.setEnabled(true);

    }

    private void initFacebookEvents() {
        // Logs the "colors" app event each time onCreate runs.
        AppEventsLogger facebookEventsLogger = AppEventsLogger.newLogger(this);
        facebookEventsLogger.logEvent("colors");
    }

    //method to setup drawer to show its contents
    private void setupDrawer() {

        // Closes any open drawer before the toggle is attached.
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();

        ActionBarDrawerToggle mDrawerToggle = new MusicLibraryDrawerToggle(this, this,
            drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);

        drawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // The hamburger indicator is turned off, so the drawer is opened through the txt_menu link
        // in onClick.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
    }

    /**
     * Measures the first item and multiplies its height by the number of rows. The adapter must
     * hold at least one item, because item 0 is always built. The new height is set on colorGrid,
     * whichever grid is passed in.
     */
    public void adjustGridHeight(GridView myGrid, int THUMBNAIL_COLUMNS) {
        ColorListAdapter adapter = (ColorListAdapter) myGrid.getAdapter();
        if (adapter == null) {
            return;
        }

        int columnHeight = 0;

        int totalItems = adapter.getCount();

        // height of a single item
        View childView = adapter.getView(0, null, myGrid);
        childView.measure(0, 0);
        columnHeight = childView.getMeasuredHeight();

        // With no more items than columns, the height stays at one item's height.
        if (totalItems > THUMBNAIL_COLUMNS) {

            // Integer division runs before 1.0f is added. With 7 items and 3 columns, 7 / 3 = 2,
            // and 2 + 1 = 3 rows.
            int noOfRow = (int) ((totalItems / THUMBNAIL_COLUMNS) + 1.0f);
            columnHeight *= noOfRow;
        }

        // set grid height
        ViewGroup.LayoutParams layoutParams = colorGrid.getLayoutParams();
        layoutParams.height = columnHeight;
        colorGrid.setLayoutParams(layoutParams);
    }

    @Override
    public void onMetaDataReceived(String s, String s1) {
        Log.e(logTag, " s : " + s + " s1 : " + s1);
    }

    @Override
    public void onError() {

    }

    /**
     * runOnUiThread runs the task on the main thread, directly if the call is already there. The
     * same task is used for connected, loading and started.
     */
    @Override
    public void onRadioConnected() {
        runOnUiThread(new MusicLibraryRunnable(MusicLibraryFragment.this));
    }

    @Override
    public void onRadioLoading() {
        runOnUiThread(new MusicLibraryRunnable(MusicLibraryFragment.this));
    }

    @Override
    public void onRadioStarted() {
        runOnUiThread(new MusicLibraryRunnable(MusicLibraryFragment.this));
    }

    @Override
    public void onRadioStopped() {

    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Sets the flag before moving the task to the back, so onDestroy leaves playback and
            // notifications running.
            isMovingToBackground = true;
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch either returns after acting on the drawer, logout or permission, or sets an
        // intent that is started at the end. An unknown view id returns without starting anything.
        Intent intent = null;

        if (v.getId() == R.id.txt_music_library) {
            // The music library link only closes the drawer, because this screen is already
            // showing.
            if (!drawerLayout.isDrawerOpen(navView))
                return;
            drawerLayout.closeDrawer(navView);
            return;
        } else if (v.getId() == R.id.txt_my_account) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_my_account", "My Account");
            intent = new Intent(this, MyAccount.class);
        } else if (v.getId() == R.id.txt_forgot_pwd) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_forgot_pwd", "Forgot Password");
            intent = new Intent(this, ChangePassword.class);
        } else if (v.getId() == R.id.txt_streaming_quality) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_streaming_quality", "Streaming Quality");
            intent = new Intent(this, StreamingQualityFragment.class);

        } else if (v.getId() ==  R.id.txt_about) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_about", "About");
            intent = new Intent(this, AboutFragment2.class);

        } else if (v.getId() == R.id.txt_join) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_join", "Join");

            drawerLayout.closeDrawer(navView);
            intent = new Intent(this, JoinFragment.class);

        } else if (v.getId() == R.id.txt_enter) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_enter", "Enter");

            drawerLayout.closeDrawer(navView);
            intent = new Intent(this, EnterFragment.class);
        } else if (v.getId() == R.id.txt_logout) {
            // The link stays disabled while FirstActivity.logout runs, then it is enabled again.
            logoutText.setEnabled(false);

            analyticsTracker.trackEvent(Action.CLICK, "txt_logout", "Logout");

            FirstActivity.logout(MusicLibraryFragment.this);

            logoutText.setEnabled(true);
            return;
        } else if (v.getId() == R.id.txt_menu) {
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
                return;
            }
            drawerLayout.openDrawer(navView);
            return;
        } else if (v.getId() == R.id.txt_share) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_share", "Share");

            //checking storage permissions
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                return;
            } else {
                AppHelper.saveScreenshot(this);
                intent = new Intent(this, ShareFragment.class);
                intent.putExtra("from", "1");
            }

        } else if (v.getId() ==  R.id.txt_about_us) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_about_us", "About Us");

            // The "from" extra tells AboutDemoActivity which page to show. The about links send 1,
            // 2, 3, 9 and 10.
            intent = new Intent(this, AboutDemoActivity.class);
            intent.putExtra("from", "1");
        } else if (v.getId() ==R.id.txt_terms_conditions) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_terms_conditions", "Terms & Condition");

            intent = new Intent(this, AboutDemoActivity.class);
            intent.putExtra("from", "2");
        } else if (v.getId() == R.id.txt_privacy_policy) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_privacy_policy", "Privacy Policy");
            intent = new Intent(this, AboutDemoActivity.class);
            intent.putExtra("from", "3");
        } else if (v.getId() == R.id.txt_council) {

            analyticsTracker.trackEvent(Action.CLICK, "txt_council", "");

            intent = new Intent(this, AboutDemoActivity.class);
            intent.putExtra("from", "9");
        } else if (v.getId() ==  R.id.txt_event) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_event", "Demo");

            intent = new Intent(this, AboutDemoActivity.class);
            intent.putExtra("from", "10");
        } else if (v.getId() == R.id.txt_back) {
            drawerLayout.closeDrawer(navView);
            return;
        } else if (v.getId() == R.id.txt_name_center) {
            intent = new Intent(this, JoinFragment.class);
        } else if (v.getId() == R.id.txt_gift_friend) {
            analyticsTracker.trackEvent(Action.CLICK, "txt_gift_friend", "Gift A Friend");
            intent = new Intent(this, GiftAFriendActivity.class);
        } else if (v.getId() ==  R.id.imgFestival) {
            intent = new Intent(this, FestivalSongsFragment.class);
            intent.putExtra("Type", festivalType);
            intent.putExtra("festival_bk_img", festivalBackgroundImage);
            intent.putExtra("is_festival_flag", festivalFlag);
            // Saves the festival name as the selected color before the festival screen opens.
            preferenceHelper.setColorSelected(festivalName);
        } else
            return;
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_library);

        // Registered before anything else in onCreate, so volume broadcasts are handled from the
        // start.
        LocalBroadcastManager.getInstance(this).registerReceiver(volumeReceiver,
            new IntentFilter("volume"));

        analyticsTracker = AnalyticsHelper.getTracker(this);

        playServiceIntent = new Intent(this, myPlayService.class);
        colorItems = new ArrayList<>();
        // Must be created before initViews, which reads isRadioOnly, the switch values and the
        // user id from it.
        preferenceHelper = new UserPreferences(this);

        // This activity becomes a RadioListener, so the radio callbacks above reach it.
        radioPlayer = RadioManager.with(getApplicationContext());
        radioPlayer.registerListener(this);
        radioPlayer.enableNotification(true);
        settingsObserver = new VolumeObserver(this, new Handler());
        // Passing true also reports changes to any URI under the settings URI.
        getApplicationContext().getContentResolver().registerContentObserver(
            Settings.System.CONTENT_URI, true, settingsObserver);

        // Starts the callback service task five seconds after creation on the shared handler.
        handler.postDelayed(new StartCallbackServiceTask(MusicLibraryFragment.this), 5000);

        initViews();
        initFacebookEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analyticsTracker != null) {
            analyticsTracker.onDestroy();
        }
        // Releases the receiver registered through registerSeekProgress.
        unregisterReceiver(seekProgressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(volumeReceiver);
        getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);

        if (!isMovingToBackground) {
            if (isFinishing()) {
                // The radio is stopped and disconnected only when the activity is finishing, a
                // stored email is present and the radio is playing.
                if (!preferenceHelper.getEmail().isEmpty()) {
                    if (radioPlayer != null && radioPlayer.isPlaying()) {
                        radioPlayer.stopRadio();
                        radioPlayer.disconnect();
                    }
                }
            }
            // Stops the play service and clears every notification of the app.
            stopService(playServiceIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            Log.e(logTag, "onDestroy: ");
            // Stores "0" as the current module after the service is stopped.
            preferenceHelper.setCurrentPlayingRadioModule("0");
        }
        // Reset so that a later destroy that is not a back press runs the full cleanup.
        isMovingToBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analyticsTracker != null) {
            analyticsTracker.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Takes the screenshot and opens the share screen only when both storage permissions
        // were granted.
        super.onRequestPermissionsResult(requestCode, permissions,
            grantResults);
        // Both results must be present and granted. Any denial leaves the user on this screen
        // without a message.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            AppHelper.saveScreenshot(this);
            Intent intent = new Intent(this, ShareFragment.class);
            intent.putExtra("from", "1");
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (analyticsTracker != null) {
            analyticsTracker.onResume();
        }
        Log.e(logTag, "Resume");
        // Redraws the grid items, so changes made on other screens show on return.
        colorGrid.invalidateViews();
        // Safe to call on every resume, since registerSeekProgress ignores repeated calls.
        registerSeekProgress();
    }

    /**
     * Posts the user id with a fixed color_id of "16". MusicTrackResponseHandler receives the song
     * list.
     */
    public void fetchUserSongs() {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        String songListUserUrl = AppHelper.songListUserUrl;
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", preferenceHelper.getUserId());
        requestParams.put("color_id", "16");
        Log.e(logTag, "URL:" + songListUserUrl + "?" + requestParams);
        asyncHttpClient.post(this, songListUserUrl, requestParams, new MusicTrackResponseHandler(MusicLibraryFragment.this));
    }

}
