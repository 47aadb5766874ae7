/*
 * Shows one song list and drives its playback. On creation it reads the launching intent. When
 * module_change is "no" it reuses the JSON already held in Globals. Otherwise it stops the play
 * service and posts for a fresh list. parseSongs turns the JSON into Song objects, shares them as
 * Globals.songList and starts or redisplays a track through myPlayService, using playIntent extras
 * for the link, fade and resume time. The service's progress broadcasts feed handleSeekProgress,
 * which moves Globals.currentSongIndex past silent tracks, reports the play to the server and
 * posts the next step after delayMillis. onCreate must build prefs, analytics, volumeIntent and
 * the audio managers before initViews runs.
 */
package com.lanvafen.mftga.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.mftga.Globals;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.VolumeObserver;
import com.lanvafen.mftga.manager.myPlayService;
import com.lanvafen.mftga.model.Song;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import co.mobiwise.library.radio.RadioManager;
import isite.tracker.Action;
import isite.tracker.ISiteSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentSongPlay extends AppCompatActivity implements  SeekBar.OnSeekBarChangeListener,View.OnClickListener  {

    /**
     * Static, so every new instance's initViews overwrites these and any reader sees the views of
     * the most recently created screen.
     */
    public static TextView txtTitleHidden;
    String logTag = "CurrentSongPlay";
    /**
     * Replaced in initViews by the "is_fade" extra, which is null when that extra is absent. It is
     * passed to the service as "fade_in_time" and stored in every parsed Song.
     */
    String fadeInTime = "0";
    ISiteSession analytics;

    private boolean reset_slow = false;
    boolean isAudioPlaying = false;
    /**
     * Index into songs and Globals.songList. playNextAudio reads Globals.songList at this index,
     * so handleSeekProgress sets it before posting the next step.
     */
    int songPlayPosition = 0;
    Button nextButton;
    SpinKitView spinKitView;
    /**
     * Request code sent with the storage permission request made by the share action.
     */
    private static int PERMISSION_REQUEST_CODE = 12;
    Handler handler = new Handler();
    SwitchCompat switchButton;

    boolean muted = false;
    boolean songListLoaded;
    Toolbar toolbar;
    LinearLayout layMainItem, layRadio, layMusic;
    String delayTime, moduleChange, pastSongId, pastMinute, pastSecond;
    public static TextView txtArtistHidden, txtTimeHidden,  txtDot2,
            txtDot1, txtDot3 ;
    private TextView silentTrackText;
    /**
     * Wait before the next step once a song ends, in milliseconds: the "delay_time" extra in
     * seconds times 1000, so "5" gives 5000, or 0 when the extra is absent.
     */
    private static int delayMillis;
    /**
     * Last "song_ended" value received. The value 2 is the one handleSeekProgress acts on to
     * advance the list.
     */
    private static int songEndedState;
    /**
     * Refreshed only by checkNetwork. handleSeekProgress reads it without refreshing, so it holds
     * whatever the last playAudio or playNextAudio call found.
     */
    private boolean networkConnected;
    ImageButton volumeButton, minusVolumeButton, plusVolumeButton;
    AudioManager audioManager;
    Intent playIntent;
    ArrayList<Song> songs;
    public static TextView txtMenu, txtNameCenter, txtShare, txtArtist, txtTitle,
            txtTime, txtBottom;

    String mainName = "";
    /**
     * The first PlaylistCountdownTimer runs for countdownDelay of 500 ms. From the second
     * playCurrentSong call on, the old timer is cancelled and the delay becomes 800 ms, and it
     * stays there.
     */
    private CountDownTimer countDownTimer = null;
    long countdownDelay = 500;
    boolean songPlaying;
    RadioManager radioManager;
    /**
     * One id is appended per playCurrentSong call, so a track played twice appears twice.
     */
    ArrayList<String> playedSongIds = new ArrayList<>();
    Intent volumeIntent;
    /**
     * From the "is_festival_flag" extra, default 0. A value of 1 sends requestTensSong and
     * requestSongList to the tens list endpoint.
     */
    int festivalFlag=0;
    UserPreferences prefs;
    AudioManager volumeAudioManager;
    VolumeObserver volumeObserver;
    /**
     * Set by requestTensSong and requestSongList. It decides whether plays are reported through
     * updateTensSongPlay or updateSongPlay.
     */
    public static boolean tensMode;
    /**
     * tensId is set only on the tens branches, and it is the tens_id that updateTensSongPlay
     * sends. position comes from the launching intent and is stored as the current radio module.
     */
    String tensId, position = "";
    Intent seekIntent;

    /**
     * Receives the play service's progress broadcasts. It is registered lazily through
     * registerSeekProgress and unregistered in onDestroy.
     */
    private BroadcastReceiver seekProgressReceiver = new SongPlayReceiver(this);
    /**
     * Guard for registerSeekProgress, so repeated play calls never register the receiver again.
     */
    private boolean seekProgressRegistered;

    /** Registers seekProgressReceiver once: a second registration would deliver each broadcast twice. */
    private void registerSeekProgress() {
        if (!seekProgressRegistered) {
            registerReceiver(seekProgressReceiver, new IntentFilter("com.lanvafen.mftga.manager.seekprogress"));
            seekProgressRegistered = true;
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, with receiverRegistered tracking which
     * state it is in.
     */
    private BroadcastReceiver bufferReceiver = new PlaybackReceiver(this);

    /**
     * Counts a network that is still connecting as connected: true when either the mobile or the
     * wifi entry reports connected or connecting. A null entry, returned for a network type the
     * device lacks, counts as not connected.
     */
    private void checkNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
            networkConnected = true;
        } else {
            networkConnected = false;
        }
    }



    /**
     * Reads prefs, analytics, volumeIntent and volumeAudioManager, which onCreate must already
     * have set. Calling this earlier throws NullPointerException.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (Globals.isAppInBackground(this)) {
            Toast.makeText(this, "app is background", Toast.LENGTH_SHORT).show();
        }
        layMainItem = findViewById(R.id.lay_main_item);
        layRadio = findViewById(R.id.lay_Radio);
        layMusic = findViewById(R.id.lay_Music);
        // The selected colour must be a string Color.parseColor accepts, such as "#RRGGBB".
        // Anything else throws IllegalArgumentException before the rest of the screen is set up.
        layMainItem.setBackgroundColor(Color.parseColor(prefs.getColorSelected()));
        toolbar.setBackgroundColor(Color.parseColor(prefs.getColorSelected()));

        txtArtist = findViewById(R.id.txt_artist);
        txtTitle = findViewById(R.id.txt_title);
        txtTime = findViewById(R.id.txt_time);
        txtBottom = findViewById(R.id.txt_bottom);
        txtTitleHidden = findViewById(R.id.txt_title_h);
        txtArtistHidden = findViewById(R.id.txt_artist_h);
        txtTimeHidden = findViewById(R.id.txt_time_h);

        txtDot1 = findViewById(R.id.txt_dot_1);
        txtDot2 = findViewById(R.id.txt_dot_2);
        txtDot3 = findViewById(R.id.txt_dot_3);
        layMusic.setVisibility(View.VISIBLE);
        layRadio.setVisibility(View.GONE);
        volumeButton = findViewById(R.id.btn_Volume);
        nextButton = findViewById(R.id.btn_next);
        silentTrackText = findViewById(R.id.tv_silent_track);
        minusVolumeButton = findViewById(R.id.btn_minusVolume);
        plusVolumeButton = findViewById(R.id.btn_plusVolume);
        volumeObserver = new VolumeObserver(this,
                new Handler());
        // Observes all system settings and their descendants, registered on the application
        // context, so it outlives this activity unless onDestroy unregisters it.
        this.getApplicationContext().
                getContentResolver().
                registerContentObserver(
                        android.provider.Settings.System.CONTENT_URI,
                        true,
                        volumeObserver);

        analytics.trackEvent(Action.CLICK, "btn_mute", "Mute/Unmute");
        // Both branches pass prefs.isMuted() to STREAM_MUSIC, so only the button icon differs. The
        // broadcast that follows tells listeners of volumeIntent the same mute state.
        if (prefs.isMuted()) {
            volumeAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, prefs.isMuted());
            volumeButton.setBackgroundResource(R.drawable.mute);
        } else {
            volumeAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, prefs.isMuted());
            volumeButton.setBackgroundResource(R.drawable.unmute);
        }
        volumeIntent.putExtra("mute", prefs.isMuted());
        sendBroadcast(volumeIntent);
        // Capture button clicks
        volumeButton.setOnClickListener(new SongMuteClickListener(this));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        minusVolumeButton.setOnClickListener(new VolumeDownListener(this));

        plusVolumeButton.setOnClickListener(new VolumeUpListener(this));

        spinKitView = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKitView.setIndeterminateDrawable(progressDrawable);
        txtNameCenter = (TextView) findViewById(R.id.txt_name_center);
        txtMenu = (TextView) findViewById(R.id.txt_menu);
        txtShare = (TextView) findViewById(R.id.txt_share);
        switchButton =  findViewById(R.id.switch_btn);


        // Song labels stay hidden until parseSongs has at least one song and calls showViews.
        hideViews();
        nextButton.setOnClickListener(new NextSongListener(this));


        nextButton.setVisibility(View.GONE);
        // The switch is shown only for the "slow" module type, compared without case. Its stored
        // value takes part in the silent-track skipping done by playAudio and handleSeekProgress.
        if (!prefs.getSongModuleType().toLowerCase().equals("slow")) {
            switchButton.setVisibility(View.GONE);
        }

        // The stored switch value "off" unchecks the switch, and any other value checks it.
        if (prefs.getSwitchValue().equals("off")) {
            switchButton.setChecked(false);
        } else {
            switchButton.setChecked(true);
        }


        Typeface custom_font = Typeface.createFromAsset(this.getApplication().getAssets(), "mwgheadline.ttf");
        txtMenu.setTypeface(custom_font);
        txtNameCenter.setTypeface(custom_font);
        txtShare.setTypeface(custom_font);


        Intent intent = getIntent();
        // moduleChange has equals called on it below, so the launching intent must carry
        // "module_change".
        moduleChange = intent.getStringExtra("module_change");
        mainName = intent.getStringExtra("main_name");
        position = intent.getStringExtra("position");
        festivalFlag = intent.getIntExtra("is_festival_flag",0);
        delayTime = intent.getStringExtra("delay_time");
        fadeInTime = intent.getStringExtra("is_fade");
        txtNameCenter.setText(mainName);
        // delayTime must be a whole number of seconds, or Integer.parseInt throws
        // NumberFormatException.
        if (delayTime != null) {
            delayMillis = Integer.parseInt(delayTime) * 1000;
        } else {
            delayMillis = 0;
        }

        int color = Color.parseColor(prefs.getColorSelected());
        // Darkness is one minus the weighted luma 0.299R + 0.587G + 0.114B over 255. White
        // (255,255,255) gives 0 and gets dark text. Pure red (255,0,0) gives 1 - 0.299 = 0.701 and
        // gets light text.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            txtMenu.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtNameCenter.setTextColor(getResources().getColor(R.color.blackfourty)); // bright colour
            txtShare.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtArtist.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtTitle.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtTime.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtBottom.setTextColor(getResources().getColor(R.color.black)); // bright colour
            txtArtistHidden.setTextColor(getResources().getColor(R.color.blackfourty)); // bright colour
            txtTitleHidden.setTextColor(getResources().getColor(R.color.blackfourty)); // bright colour
            txtTimeHidden.setTextColor(getResources().getColor(R.color.blackfourty)); // bright colour
            // Use dark text.
        } else {
            txtMenu.setTextColor(getResources().getColor(R.color.white)); // dark colour
            txtNameCenter.setTextColor(getResources().getColor(R.color.whitefifty)); // dark colour
            txtShare.setTextColor(getResources().getColor(R.color.white)); // dark colour
            txtArtist.setTextColor(getResources().getColor(R.color.white)); // dark colour
            txtTitle.setTextColor(getResources().getColor(R.color.white)); // dark colour
            txtTime.setTextColor(getResources().getColor(R.color.white)); // dark colour
            txtArtistHidden.setTextColor(getResources().getColor(R.color.whitefifty)); // dark colour
            txtTitleHidden.setTextColor(getResources().getColor(R.color.whitefifty)); // dark colour
            txtTimeHidden.setTextColor(getResources().getColor(R.color.whitefifty)); // dark colour
            txtBottom.setTextColor(getResources().getColor(R.color.white)); // dark colour
            // Use light text.
        }
        nextButton.setVisibility(View.GONE);
        // "no" resumes the list already loaded: it keeps the global index, registers for progress
        // at once and parses the stored JSON. Any other value stops the foreground service,
        // disables next until a new list arrives and requests one.
        if (moduleChange.equals("no")) {
            songPlayPosition = Globals.currentSongIndex;
            registerSeekProgress();
            parseSongs(Globals.songArray, Globals.songResponse);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        } else {
            volumeIntent.putExtra("mute", prefs.isMuted());
            sendBroadcast(volumeIntent);
            Intent stopIntent = new Intent(CurrentSongPlay.this, myPlayService.class);
            stopIntent.setAction(AppHelper.stopForegroundAction);
            stopService(stopIntent);
            nextButton.setEnabled(false);
            requestTensSong();
            nextButton.setVisibility(View.GONE);
        }

        txtMenu.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        //Switch listener
        switchButton.setOnCheckedChangeListener(new SettingToggleListener(this));

        intent.getStringExtra("main_name").equals("Broadcast");
        nextButton.setVisibility(View.VISIBLE);
        // This call decides the final state: next is visible when the list is reused and INVISIBLE
        // otherwise, which keeps its layout space. It overrides the calls above.
        nextButton.setVisibility(moduleChange.equals("no") ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * The menu text acts as back. Share needs both read and write external storage before it saves
     * a screenshot and opens ShareFragment with "from" set to "1".
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_menu) {
            onBackPressed();
        } else if (id == R.id.txt_share) {
            int permission = ContextCompat.checkSelfPermission(CurrentSongPlay.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission2 = ContextCompat.checkSelfPermission(CurrentSongPlay.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both permissions are requested if either is missing. The share then continues in
            // onRequestPermissionsResult only when both are granted.
            if (permission != PackageManager.PERMISSION_GRANTED ||
                    permission2 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        CurrentSongPlay.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE
                );
            } else {
                AppHelper.saveScreenshot(CurrentSongPlay.this);
                Intent intent = new Intent(CurrentSongPlay.this, ShareFragment.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_song_play);
        // Order matters: everything initViews reads is created here first, and initViews comes
        // last.
        analytics = AnalyticsHelper.getTracker(this);
        volumeIntent = new Intent("com.lanvafen.mftga.manager.volmuteunmute");
        // Only onBackPressed sets this back to false.
        Globals.isPlayerOpen = true;
        try {
            playIntent = new Intent(this, myPlayService.class);
            seekIntent = new Intent("com.lanvafen.mftga.fragments.sendseekbar");
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioManager = RadioManager.with(this);
        radioManager.enableNotification(true);

        songs = new ArrayList<>();
        prefs = new UserPreferences(this);
        volumeAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registered through LocalBroadcastManager for the action "volume", so only in-process
        // local broadcasts reach volumeReceiver. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(volumeReceiver, new IntentFilter("volume"));
        initViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }



    /**
     * Finishes without calling super and clears Globals.isPlayerOpen. Leaving the screen any other
     * way leaves the flag true.
     */
    @Override
    public void onBackPressed() {
        finish();
        Globals.isPlayerOpen = false;
    }

    @Override
    protected void onResume() {
        if (analytics != null) {
            analytics.onResume();
        }
        // The flag stops a second registration when onResume runs again without an onPause in
        // between.
        if(!receiverRegistered) {
            registerReceiver(bufferReceiver, new IntentFilter("com.lanvafen.mftga.manager.broadcastbuffer"));
            receiverRegistered= true;
        }

        AppHelper.onActivityResumed(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (analytics != null) {
            analytics.onPause();
        }
        // Broadcasts about buffering are not delivered while the screen is paused.
        if (receiverRegistered) {
            unregisterReceiver(bufferReceiver);
            receiverRegistered = false;
        }
        super.onPause();
    }

    /**
     * b is the fromUser flag, so only user drags send "seekpos". Progress set from code is not
     * echoed back to the service.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b) {
            int stopped_second = seekBar.getProgress();
            seekIntent.putExtra("seekpos", stopped_second);
            sendBroadcast(seekIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Expects exactly two results in the order requested, read first and write second. Any
        // denial ends the share silently.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            AppHelper.saveScreenshot(CurrentSongPlay.this);
            Intent intent = new Intent(CurrentSongPlay.this, ShareFragment.class);
            intent.putExtra("from", "1");
            startActivity(intent);
        }
    }

    /**
     * Posts the user, colour, song and elapsed minute and second to songPlayedUrl with basic auth.
     * It uses a new client on every call, and SongPlayResponseHandler handles the reply. Every
     * caller here passes "0","0".
     */
    final void updateSongPlay(String song_id, final String minute, String second) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", prefs.getUserId());
        params.put("color_id", prefs.getColorId());
        params.put("song_id", song_id);
        params.put("minute", minute);
        params.put("second", second);
        Log.e(logTag, "URL:" + AppHelper.songPlayedUrl + "?" + params);
        client.post(CurrentSongPlay.this, AppHelper.songPlayedUrl, params, new SongPlayResponseHandler(this));
    }

    /**
     * Same report as updateSongPlay plus tens_id, sent to tensSongPlayedUrl and answered through
     * StatusResponseHandler.
     */
    final void updateTensSongPlay(String song_id, final String minute, String second) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", prefs.getUserId());
        params.put("color_id", prefs.getColorId());
        params.put("song_id", song_id);
        params.put("minute", minute);
        params.put("second", second);
        params.put("tens_id", tensId);
        Log.e(logTag, "Robin1 URL:" + AppHelper.tensSongPlayedUrl + "?" + params);
        client.post(CurrentSongPlay.this, AppHelper.tensSongPlayedUrl, params, new StatusResponseHandler(this));
    }

    /**
     * "buffering" must be present and numeric, or Integer.parseInt throws.
     */
    final void handleBuffering(Intent i) {
        String pressed = i.getStringExtra("buffering");
        int bufferProgress = Integer.parseInt(pressed);
        if (bufferProgress != 0) {
        }
    }

    /**
     * Every extra arrives as a string. A missing or non-numeric "song_ended" or "song_stopped"
     * throws NumberFormatException out of the receiver.
     */
    final void handleSeekProgress(Intent i) {

        i.getStringExtra("counter");
        i.getStringExtra("mediamax");
        String stopped = i.getStringExtra("song_ended");

        songEndedState = Integer.parseInt(stopped);
        if (songEndedState == 2) {
            Log.e(logTag, "..............song ended song_play_position : " + songPlayPosition);
            // Wraps to the start: with 5 songs, index 4 becomes 0 and 2 becomes 3. songs and
            // Globals.songList are the same list object after parseSongs.
            Globals.currentSongIndex = (Globals.currentSongIndex == songs.size() - 1 ? 0 : Globals.currentSongIndex + 1);
            songPlayPosition = Globals.currentSongIndex;
            // Scans forward for the first playable track. A track is skipped only when the module
            // is "slow", the switch is "off" and is_silent is "1". With index 2 silent and 3 not,
            // the index becomes 3. If every remaining track is skipped, the index stays at the
            // wrapped value, because the scan does not wrap.
            for (int i1 = songPlayPosition; i1 < Globals.songList.size(); i1++) {
                if (!prefs.getSongModuleType().toLowerCase().equals("slow") || !prefs.getSwitchValue().equals("off") || !Globals.songList.get(i1).getIsSilent().equals("1")) {
                    songPlayPosition = Globals.currentSongIndex = i1;
                    break;
                }
            }

            if (networkConnected) {
                Song song = null;
                // Globals.currentSong, when set, is reported in preference to the list entry.
                // playNextAudio clears it, so later reports use the list.
                if (Globals.currentSong != null) {
                    // Check if user is in tens mode or not
                    if (!tensMode) {
                        updateSongPlay(Globals.currentSong.getId(), "0", "0");
                    } else {
                        updateTensSongPlay(Globals.currentSong.getId(), "0", "0");
                    }
                } else {
                    if (!tensMode) {
                        song = Globals.songList.get(Globals.currentSongIndex);
                        updateSongPlay(song.getId(), "0", "0");
                    } else {
                        song = Globals.songList.get(Globals.currentSongIndex);
                        updateTensSongPlay(song.getId(), "0", "0");
                    }
                }
            }
            // Posted even without network, after delayMillis: a delay_time of "3" waits 3000 ms,
            // and 0 runs on the next pass of the looper.
            handler.postDelayed(new SongPlayRunnable(this), delayMillis);

        }
        String songStopped = i.getStringExtra("song_stopped");
        Log.e(logTag, " song_stopped before: " + songStopped);
        // 3 marks a stop. For 3,725,000 ms, 3,725,000 % 3,600,000 = 125,000, and 125,000 / 60,000
        // gives 2 minutes. 125,000 % 60,000 = 5,000, and 5,000 / 1000 gives 5 seconds. Whole hours
        // are dropped, and the values are only logged.
        if (Integer.parseInt(songStopped) == 3) {
            String st_stop_milseconds = i.getStringExtra("song_stopped_milliseconds");
            Log.e(logTag, " song_stopped : " + songStopped + " st_stop_milseconds : " + st_stop_milseconds);
            String min = String.valueOf((int) (Long.parseLong(st_stop_milseconds) % (1000 * 60 * 60) / (1000 * 60)));
            String sec = String.valueOf((int) (((Long.parseLong(st_stop_milseconds) % (1000 * 60 * 60)) % (1000 * 60)) / 1000));
            Log.e(logTag, " min : " + min + " sec : " + sec);
        }
    }

    /**
     * Stores position as the current radio module, then picks an endpoint. A festival flag of 1 or
     * colour "30" requests the tens list with tens_id from prefs and turns tensMode on. Otherwise
     * it requests the colour list with tensMode off. SongListResponseHandler handles the reply.
     */
    private void requestTensSong() {
        prefs.setCurrentPlayingRadioModule(position);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        String colorId = prefs.getColorId(), URL = AppHelper.songListUrl;
        RequestParams reqParams = new RequestParams();
        if(festivalFlag==1)
        {          colorId = prefs.getTensongsRunningModule();
            URL = AppHelper.tensSongListUrl;
            reqParams.put("tens_id", colorId);
            tensMode = true;
            tensId = colorId;
        } else if (colorId.equals("30")) {
            colorId = prefs.getTensongsRunningModule();
            URL = AppHelper.tensSongListUrl;
            reqParams.put("tens_id", colorId);
            tensMode = true;
            tensId = colorId;
        } else {
            reqParams.put("color_id", colorId);
            tensMode = false;
        }
        // user_id becomes "0" whenever the id chosen above equals "92", which is the tens id on
        // the tens branches.
        reqParams.put("user_id", TextUtils.equals(colorId, "92") ? "0" : prefs.getUserId());
        Log.e(logTag, "URL:" + URL + "?" + reqParams);
        client.post(CurrentSongPlay.this, URL, reqParams, new SongListResponseHandler(this));
    }


    /**
     * Both unregister calls share one try, so an exception from the first, such as
     * IllegalArgumentException for a receiver never registered, skips the second.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (analytics != null) {
            analytics.onDestroy();
        }
        try {
            unregisterReceiver(seekProgressReceiver);
            unregisterReceiver(bufferReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(volumeReceiver);
    }

    /**
     * Branch order decides the endpoint. "30" wins even when the festival flag is set. "16"
     * without the flag uses the refresh URL and leaves tensMode unchanged. Otherwise the flag
     * picks the tens list and anything else the colour refresh. SongListCacheHandler handles the
     * reply.
     */
    final void requestSongList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        String URL;
        RequestParams params = new RequestParams();
        String playColorId = prefs.getColorId();
        if (playColorId.equals("30")) {
            playColorId = prefs.getTensongsRunningModule();
            URL = AppHelper.refreshTensSongListUrl;
            params.put("tens_id", playColorId);
            tensMode = true;
            tensId = playColorId;
        } else if (playColorId.equals("16") && festivalFlag != 1) {
            URL = AppHelper.refreshSongListUrl;
            params.put("user_id", prefs.getUserId());
            params.put("color_id", playColorId);
        } else {
            if(festivalFlag==1)
            {          playColorId = prefs.getTensongsRunningModule();
                URL = AppHelper.tensSongListUrl;
                params.put("tens_id", playColorId);
                tensMode = true;
                tensId = playColorId;
            } else {
                URL = AppHelper.refreshSongListUrl;
                params.put("color_id", playColorId);
                tensMode = false;
            }
        }
        // The "16" branch already put user_id, and it is put again here with the same value unless
        // the id is "92".
        params.put("user_id", TextUtils.equals(playColorId, "92") ? "0" : prefs.getUserId());
        Log.e(logTag, "URL:" + URL + "?" + params);
        client.post(CurrentSongPlay.this, URL, params, new SongListCacheHandler(this));
    }

    /**
     * Back and outside touches are disabled, so only the ok text, through DialogDismissListener,
     * closes the dialog.
     */
    final void showColorUnavailableDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = dialog.findViewById(R.id.txt_title);
        title.setText("Color Unavailable");
        TextView message = dialog.findViewById(R.id.txt_msg);
        message.setText("The colour you have choosen is currently Unavailable.");
        TextView ok = dialog.findViewById(R.id.txt_ok);
        ok.setOnClickListener(new DialogDismissListener(this, dialog));

    }

    /**
     * Plays the song at the current global position and restarts the start timer
     */
    final void playCurrentSong() {
        // Reads songs at Globals.currentSongIndex, which must be in range. Unlike playAudio it
        // sends no play report and needs no network check.
        Log.e(logTag, "song_id : " + songs.get(Globals.currentSongIndex).getId() + " track path : " + songs.get(Globals.currentSongIndex).getTrackPath());
        txtArtist.setText(songs.get(Globals.currentSongIndex).getArtist().trim());
        Log.e("PlayAudio: ", "" + songs.get(Globals.currentSongIndex).getTitle().trim());
        txtTitle.setText(songs.get(Globals.currentSongIndex).getTitle().trim());
        txtTime.setText(songs.get(Globals.currentSongIndex).getLength().trim());
        AppHelper.nowPlayingTitle = songs.get(Globals.currentSongIndex).getTitle();
        playIntent.putExtra("sentAudioLink", songs.get(Globals.currentSongIndex).getTrackPath());
        playIntent.putExtra("fade_in_time", fadeInTime);
        playIntent.putExtra("past_time_min", pastMinute);
        playIntent.putExtra("past_time_sec", pastSecond);
        Song song = songs.get(Globals.currentSongIndex);
        playedSongIds.add(song.getId());
        // On the first call there is no timer, so 500 ms is used. Later calls cancel the running
        // timer and switch to 800 ms for good.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countdownDelay = 800L;
        }
        // Ticks every 10 ms until countdownDelay runs out.
        countDownTimer = new PlaylistCountdownTimer(this, countdownDelay, 10L).start();
        try {
            playIntent.setAction(AppHelper.startForegroundAction);
            startService(playIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), e.getClass().getName() + " " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Registered after the service starts, so progress from this track reaches
        // handleSeekProgress.
        registerSeekProgress();
        songPlaying = true;
        prefs.setPlaying("true");
        prefs.setSongPosition(String.valueOf(Globals.currentSongIndex));
    }

    /**
     * Plays the first non-silent song of the list
     */
    private void playAudio() {
        // Picks the first playable track from the start of the list, reports it, and starts the
        // service. The service gets pastMinute and pastSecond from the server's past_song_info.
        Log.e(logTag, "Play Audio");
        checkNetwork();
        if (networkConnected) {
            // If every track is a skipped silent one, the loop ends without setting
            // Globals.currentSongIndex, so the previous index is reported and played.
            for (int i = 0; i < songs.size(); i++) {
                songPlayPosition = i;
                if (!prefs.getSongModuleType().toLowerCase().equals("slow") || !prefs.getSwitchValue().equals("off") || !songs.get(songPlayPosition).getIsSilent().equals("1")) {
                    Log.e(logTag, "PlayAudio: not silent " + songPlayPosition + " " + songs.get(songPlayPosition));
                    Globals.currentSongIndex = songPlayPosition;
                    break;
                } else {
                    Log.e(logTag, "PlayAudio: silent");
                }

            }
            // The play is reported before the service starts, so the report goes out even if
            // startService throws.
            if (tensMode) {
                updateTensSongPlay(songs.get(Globals.currentSongIndex).getId(), "0", "0");
            } else {
                updateSongPlay(songs.get(Globals.currentSongIndex).getId(), "0", "0");
            }
            Log.e(logTag, "Robin song_id : " + songs.get(Globals.currentSongIndex).getId() + " track path : " + songs.get(Globals.currentSongIndex).getTrackPath());
            txtArtist.setText(songs.get(Globals.currentSongIndex).getArtist().trim());
            txtTitle.setText(songs.get(Globals.currentSongIndex).getTitle().trim());
            Log.e("PlayAudio: ", songs.get(Globals.currentSongIndex).getTitle().trim() + "");
            txtTime.setText(songs.get(Globals.currentSongIndex).getLength().trim());
            playIntent.putExtra("sentAudioLink", songs.get(Globals.currentSongIndex).getTrackPath());
            playIntent.putExtra("fade_in_time", fadeInTime);
            playIntent.putExtra("past_time_min", pastMinute);
            playIntent.putExtra("past_time_sec", pastSecond);
            AppHelper.nowPlayingTitle = songs.get(Globals.currentSongIndex).getTitle();
            try {
                playIntent.setAction(AppHelper.startForegroundAction);
                startService(playIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registerSeekProgress();
            songPlaying = true;
            prefs.setPlaying("true");
            // Saves songPlayPosition, which equals the chosen index when the loop broke early and
            // the last index otherwise.
            prefs.setSongPosition(String.valueOf(songPlayPosition));
        } else {
            Toast.makeText(this, "No internet connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the song at the current position of the global song list
     */
    final void playNextAudio() {
        // Plays Globals.songList at songPlayPosition, which handleSeekProgress has set.
        Log.e(logTag, "Play next audio");
        checkNetwork();
        if (networkConnected) {
            Log.e(logTag, " song_id : " + Globals.songList.get(songPlayPosition).getId() + " track path : " + Globals.songList.get(songPlayPosition).getTrackPath());
            txtArtist.setText(Globals.songList.get(songPlayPosition).getArtist().trim());
            txtTitle.setText(Globals.songList.get(songPlayPosition).getTitle().trim());
            Log.e("PlayAudio: ", Globals.songList.get(songPlayPosition).getTitle().trim() + "");
            txtTime.setText(Globals.songList.get(songPlayPosition).getLength().trim());
            AppHelper.nowPlayingTitle = Globals.songList.get(songPlayPosition).getTitle();
            playIntent.putExtra("sentAudioLink", Globals.songList.get(songPlayPosition).getTrackPath());
            playIntent.putExtra("fade_in_time", fadeInTime);
            // A next track always starts from zero, so the past time from the server is not reused
            // here.
            playIntent.putExtra("past_time_min", "0");
            playIntent.putExtra("past_time_sec", "0");

            try {
                playIntent.setAction(AppHelper.startForegroundAction);
                startService(playIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.getApplicationContext(), e.getClass().getName() + " " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            registerSeekProgress();
            songPlaying = true;
            prefs.setPlaying("true");
            prefs.setSongPosition(String.valueOf(songPlayPosition));
            // Clearing this makes the next end-of-song report use the list entry instead of a
            // stale current song.
            Globals.currentSong = null;
        } else {
            Toast.makeText(this, "No internet connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also hides next, so the button only reappears through showViews or the visibility rules in
     * initViews.
     */
    private void hideViews() {
        txtArtist.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);
        txtTime.setVisibility(View.GONE);

        txtArtistHidden.setVisibility(View.GONE);
        txtTitleHidden.setVisibility(View.GONE);
        txtTimeHidden.setVisibility(View.GONE);


        txtDot1.setVisibility(View.GONE);
        txtDot2.setVisibility(View.GONE);
        txtDot3.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    private void showViews() {
        txtArtist.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTime.setVisibility(View.VISIBLE);

        txtArtistHidden.setVisibility(View.VISIBLE);
        txtTitleHidden.setVisibility(View.VISIBLE);
        txtTimeHidden.setVisibility(View.VISIBLE);


        txtDot1.setVisibility(View.VISIBLE);
        txtDot2.setVisibility(View.VISIBLE);
        txtDot3.setVisibility(View.VISIBLE);
        mainName.equals("Broadcast");
        nextButton.setVisibility(View.VISIBLE);
    }

    /** Parses the songs and starts playback or refreshes the song details */
    public void parseSongs(JSONArray jsonArray, JSONObject past_song_info) {
        // songs is appended to and never cleared, so each call adds to what earlier calls left.
        try {

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject currentSong = jsonArray.getJSONObject(i);
                    songs.add(new Song(
                            currentSong.getString("id"),
                            currentSong.getString("length"),
                            currentSong.getString("title"),
                            "http://" + currentSong.getString("track_path").replaceAll(" ", "%20"),
                            currentSong.getString("artist"),
                            currentSong.getString("genre"),
                            currentSong.getString("colour"),
                            currentSong.getString("mood"),
                            currentSong.getString("category"),
                            currentSong.getString("type"),
                            currentSong.getString("plays"),
                            currentSong.getString("is_broadcast"),
                            currentSong.getString("is_silent"),
                            fadeInTime,
                            delayTime));
                }
                // Globals.songList now refers to this same list object, so later changes to songs
                // show there too.
                Globals.songList = songs;
                showViews();
                // past_song_info must hold past_song_id, minute and second. A missing key throws
                // JSONException after the list is shared and the views are shown, and no playback
                // starts.
                pastSongId = past_song_info.getString("past_song_id");
                pastMinute = past_song_info.getString("minute");
                pastSecond = past_song_info.getString("second");
                Log.e(logTag, "past_id : " + pastSongId + " min : " + pastMinute + " sec : " + pastSecond+" st_module_Change : " + moduleChange);
                if (moduleChange.equals("no")) {
                    /*If a song is already playing, only the song details are shown again*/
                    if (!prefs.getPlaying().equals("false") && prefs.isServiceRunning()) {
                        if (Globals.currentSong != null) {
                            // If the globally held current song differs from the entry at the
                            // saved position, its own details are shown.
                            if (!Globals.currentSong.getId().equals(songs.get(Integer.parseInt(prefs.getSongPosition())).getId())) {
                                txtArtist.setText(Globals.currentSong.getArtist().trim());
                                txtTitle.setText(Globals.currentSong.getTitle().trim());
                                Log.e("PlayAudio: ", Globals.currentSong.getTitle() + "");
                                txtTime.setText(Globals.currentSong.getLength().trim());
                            } else {
                                txtArtist.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getArtist().trim());
                                txtTitle.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getTitle().trim());
                                Log.e("PlayAudio: ", songs.get(Integer.parseInt(prefs.getSongPosition())).getTitle() + "");
                                txtTime.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getLength().trim());
                            }

                        } else {
                            txtArtist.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getArtist().trim());
                            txtTitle.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getTitle().trim());
                            Log.e("PlayAudio: ", songs.get(Integer.parseInt(prefs.getSongPosition())).getTitle() + "");
                            txtTime.setText(songs.get(Integer.parseInt(prefs.getSongPosition())).getLength().trim());
                        }


                    } else {
                        playAudio();

                    }
                } else {
                    // After a module change, an already-running playback is left alone and nothing
                    // is started.
                    if (!prefs.getPlaying().equals("false") && prefs.isServiceRunning()) {
                        return;
                    } else {
                        playAudio();
                    }


                }

            } else {
                // An empty array means there is nothing to play, so the unavailable-colour dialog
                // is shown instead.
                showColorUnavailableDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered through LocalBroadcastManager in onCreate and removed in onDestroy.
     */
    public BroadcastReceiver volumeReceiver = new MuteReceiver(this);

    /**
     * Tracks whether bufferReceiver is currently registered. onResume sets it and onPause clears
     * it.
     */
    boolean receiverRegistered;
}
