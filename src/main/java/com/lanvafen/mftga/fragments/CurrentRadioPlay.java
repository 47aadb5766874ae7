/*
 * Plays a radio stream behind a now-playing screen tinted with the user's chosen colour, with
 * mute, volume and share controls. onCreate registers this activity with the RadioManager and
 * turns on its notification. It then schedules RadioStartRunnable after startDelay, so the stream
 * starts five seconds later unless it is already playing. onResume connects the manager each time.
 * setupViews binds the views, applies the session colour and picks dark or light text from that
 * colour's brightness. Share saves a screenshot and opens ShareFragment, first asking for storage
 * permissions when either one is missing.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mobiwise.library.radio.RadioListener;
import co.mobiwise.library.radio.RadioManager;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Now-playing screen for a radio stream. It receives player callbacks through RadioListener.
 * onRadioConnected, onRadioLoading and onRadioStarted pass their work to runOnUiThread, so view
 * updates happen on the UI thread whichever thread calls them.
 */
public class CurrentRadioPlay extends AppCompatActivity implements View.OnClickListener, RadioListener {
    // radioPlayer events
    @Override
    public void onError() {

    }

    @Override
    public void onRadioConnected() {
        runOnUiThread(new EmptyRadioRunnable(this));
    }

    @Override
    public void onRadioLoading() {
        runOnUiThread(new EmptyRadioRunnable(this));
    }

    @Override
    public void onMetaDataReceived(String info, String image_url) {
        // Metadata is only logged; the title and artist views are not changed here.
        Log.e(logTag, " s : " + info + " s1 : " + image_url);
    }

    @Override
    public void onRadioStarted() {
        runOnUiThread(new EmptyRadioRunnable(this));
    }

    @Override
    public void onRadioStopped() {
    }

    LinearLayout mainItemLayout, radioLayout, musicLayout;
    /**
     * These are public static so code outside this instance can set the now-playing text. Each
     * setupViews call points them at the views of the newest instance.
     */
    public static TextView titleText;
    public static TextView artistText;
    public static TextView timeText;
    TextView titleHeaderText;
    TextView artistHeaderText;
    TextView timeHeaderText;
    TextView centerNameText;
    TextView menuText;
    TextView bottomText;
    TextView shareText;
    SwitchCompat shareSwitch;
    TextView dotOneText;
    TextView dotTwoText;
    TextView dotThreeText;
    /**
     * Delay in milliseconds before RadioStartRunnable runs: 5000 means five seconds after
     * onCreate.
     */
    private static int startDelay = 5000;
    String logTag = "CurrentRadioPlay";
    ImageButton volumeButton;
    Toolbar toolbar;
    UserPreferences session;
    ImageButton minusVolumeButton;
    ImageButton plusVolumeButton;
    /**
     * Request code sent with the storage permission request in onClick.
     */
    private static int permissionRequestCode = 12;
    AudioManager audioManager;
    Intent volumeIntent;
    /**
     * The activity is constructed on the main thread, so this handler is tied to the main looper
     * and its posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    boolean muted = false;
    MediaPlayer mediaPlayer;
    private TextView nextButton;
    RadioManager radioPlayer;
    /**
     * A single stream address, read from the system property mftga.radio when it is set, otherwise
     * a built-in default. RadioStartRunnable reads element 0.
     */
    final String[] streamUrls = {System.getProperty("mftga.radio", "http://203.0.113.10:9300/stream")};

    /**
     * Must run after session exists. session.getColorSelected() must return text that
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException. Both the
     * background and the text colours depend on that value.
     */
    private void setupViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainItemLayout = (LinearLayout)findViewById(R.id.lay_main_item);
        radioLayout = (LinearLayout)findViewById(R.id.lay_Radio);
        musicLayout = (LinearLayout)findViewById(R.id.lay_Music);
        mainItemLayout.setBackgroundColor(Color.parseColor(session.getColorSelected()));
        toolbar.setBackgroundColor(Color.parseColor(session.getColorSelected()));
        nextButton = (TextView)findViewById(R.id.btn_next);
        artistText = (TextView)findViewById(R.id.txt_artist);
        titleText = (TextView)findViewById(R.id.txt_title);;
        timeText = (TextView)findViewById(R.id.txt_time);
        bottomText = (TextView)findViewById(R.id.txt_bottom);
        titleHeaderText = (TextView)findViewById(R.id.txt_title_h);
        artistHeaderText = (TextView)findViewById(R.id.txt_artist_h);
        timeHeaderText = (TextView)findViewById(R.id.txt_time_h);
        centerNameText = (TextView)findViewById(R.id.txt_name_center);
        menuText = (TextView)findViewById(R.id.txt_menu);
        shareText = (TextView)findViewById(R.id.txt_share);
        shareSwitch = (SwitchCompat)findViewById(R.id.switch_btn);
        shareSwitch.setVisibility(View.GONE);
        dotOneText = (TextView)findViewById(R.id.txt_dot_1);
        dotTwoText = (TextView)findViewById(R.id.txt_dot_2);
        dotThreeText = (TextView)findViewById(R.id.txt_dot_3);
        volumeButton = (ImageButton)findViewById(R.id.btn_Volume);
        minusVolumeButton = (ImageButton)findViewById(R.id.btn_minusVolume);
        plusVolumeButton = (ImageButton)findViewById(R.id.btn_plusVolume);
        volumeButton.setOnClickListener(new MuteClickListener(this));
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        minusVolumeButton.setOnClickListener(new VolumeDownClickListener(this));
        plusVolumeButton.setOnClickListener(new VolumeUpClickListener(this));
        Typeface myTypeface = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(myTypeface);
        centerNameText.setTypeface(myTypeface);
        shareText.setTypeface(myTypeface);
        int red,green,blue;
        red=Color.red(Color.parseColor(session.getColorSelected()));
        green=Color.green(Color.parseColor(session.getColorSelected()));
        blue=Color.blue(Color.parseColor(session.getColorSelected()));
        // darkness of the selected colour; light backgrounds get dark text
        double threshold=1-((0.299*red)+(0.587*green)+(0.114*blue))/255;
        // Below 0.5 counts as a light colour and gets black text. White 255,255,255 gives 1 -
        // 255/255 = 0, so black text. Pure blue 0,0,255 gives 1 - 29.07/255 ≈ 0.886, so white
        // text. Grey 128,128,128 gives about 0.498, just below the cut, so black text.
        if (threshold < 0.5) {
            menuText.setTextColor(getResources().getColor(R.color.black));
            centerNameText.setTextColor(getResources().getColor(R.color.blackfourty));
            shareText.setTextColor(getResources().getColor(R.color.black));
            artistText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            timeText.setTextColor(getResources().getColor(R.color.black));
            bottomText.setTextColor(getResources().getColor(R.color.black));
            artistHeaderText.setTextColor(getResources().getColor(R.color.blackfourty));
            titleHeaderText.setTextColor(getResources().getColor(R.color.blackfourty));
            timeHeaderText.setTextColor(getResources().getColor(R.color.blackfourty));
        } else {
            menuText.setTextColor(getResources().getColor(R.color.white));
            centerNameText.setTextColor(getResources().getColor(R.color.whitefifty));
            shareText.setTextColor(getResources().getColor(R.color.white));
            artistText.setTextColor(getResources().getColor(R.color.white));
            titleText.setTextColor(getResources().getColor(R.color.white));
            timeText.setTextColor(getResources().getColor(R.color.white));
            artistHeaderText.setTextColor(getResources().getColor(R.color.whitefifty));
            titleHeaderText.setTextColor(getResources().getColor(R.color.whitefifty));
            timeHeaderText.setTextColor(getResources().getColor(R.color.whitefifty));
            bottomText.setTextColor(getResources().getColor(R.color.white));
        }
        Intent intent = getIntent();
        String name = intent.getStringExtra("main_name");
        centerNameText.setText(name);
        menuText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        // main_name must be present, since getStringExtra returns null without it and equals would
        // then throw. The exact name "Broadcast" hides the next button; any other name shows it.
        if(intent.getStringExtra("main_name").equals("Broadcast"))
            nextButton.setVisibility(View.GONE);
        else
            nextButton.setVisibility(View.VISIBLE);
    }


    /**
     * Back finishes this activity, just as the menu text does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_menu) {
            finish();
        }else if(v.getId() == R.id.txt_share){
            // Permission is requested when either storage permission is missing. With both
            // granted, the screenshot and share go ahead at once.
            if ((ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }else {
                // The screenshot is saved before ShareFragment starts with the extra from set to
                // "1". The permission callback repeats this same sequence.
                AppHelper.saveScreenshot(this);
                Intent i = new Intent(CurrentRadioPlay.this, ShareFragment.class);
                i.putExtra("from","1");
                startActivity(i);
            }
        }
    }


    /**
     * The listener is registered before the delayed start is posted, so connect and start
     * callbacks reach this activity. setupViews runs last because it needs session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_song_play);
        volumeIntent = new Intent("com.lanvafen.mftga.manager.volmuteunmute");
        session = new UserPreferences(this);
        radioPlayer = RadioManager.with(getApplicationContext());
        radioPlayer.registerListener(CurrentRadioPlay.this);
        radioPlayer.enableNotification(true);
        // onDestroy removes this pending runnable, so a screen closed within five seconds never
        // starts the stream.
        handler.postDelayed(new RadioStartRunnable(this), startDelay);
        // A separate MediaPlayer on the music stream type; onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setupViews();
    }

    /**
     * Takes the screenshot and opens sharing only when both storage permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // The length of 2 matches the two permissions requested in onClick. An interrupted request
        // gives an empty array and nothing happens. If either permission is denied, sharing waits
        // until the user taps share again.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            AppHelper.saveScreenshot(this);
            Intent i = new Intent(CurrentRadioPlay.this, ShareFragment.class);
            i.putExtra("from","1");
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect runs on every resume, including the first one right after onCreate, before the
        // delayed start fires.
        radioPlayer.connect();
        AppHelper.onActivityResumed(this);
    }

    /** Drops a start still pending, leaves the radio player's listeners and frees the media player. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        radioPlayer.unregisterListener(this);
        mediaPlayer.release();
    }



}
