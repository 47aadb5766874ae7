/*
 * Owns one MediaPlayer, created on the first play and reset for each new link. A Handler runs two
 * repeating tasks on it: a progress broadcast about once a second and a volume fade. Control
 * arrives as start commands carrying the link and offsets, a mute broadcast and a seek broadcast.
 * Status goes out as system broadcasts for buffering and progress. The prepared flag guards every
 * player call that needs a prepared player, and both tasks are cancelled whenever a new song
 * starts, a song completes or the player errors.
 */
package com.lanvafen.mftga.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;

/**
 * The app's playback service. Each start with AppHelper.startForegroundAction plays "sentAudioLink"
 * from "past_time_min"/"past_time_sec", fading in over "fade_in_time" seconds, muted when the prefs
 * say so. While playing it broadcasts its progress on "seekprogress" (and the end of a song with
 * song_ended "2"); the screens pick and start the next song. onDestroy stops and reports the stop
 * with song_stopped "3".
 */
public class myPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Progress action. Its extras are strings: counter and mediamax in ms, song_ended "2" on
     * completion, song_stopped "3" on destroy, and "0" otherwise.
     */
    static final String SEEK_PROGRESS = "com.lanvafen.mftga.manager.seekprogress";
    /**
     * Carries buffering "1" while the player is preparing and "0" once it is prepared or has
     * failed.
     */
    static final String BROADCAST_BUFFER = "com.lanvafen.mftga.manager.broadcastbuffer";
    /**
     * Received actions: this one reads the boolean extra mute, and SEND_SEEKBAR seeks to the int
     * extra seekpos in ms.
     */
    static final String VOLUME_MUTE_UNMUTE = "com.lanvafen.mftga.manager.volmuteunmute";
    static final String SEND_SEEKBAR = "com.lanvafen.mftga.fragments.sendseekbar";
    static final String CHANNEL_ID = "playback";
    static final int NOTIFICATION_ID = 1;

    String logTag = "myPlayService";
    Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    UserPreferences prefs;
    /**
     * True only between onPrepared and the next reset or error. Seeking, progress and the position
     * read in onDestroy all check it.
     */
    boolean prepared = false;
    boolean muted = false;
    /**
     * Fade level from 0 to 1. The player gets 0 while muted and this level otherwise.
     */
    float volume = 1f;
    /**
     * Position in ms to seek to once the next song is prepared.
     */
    int startOffset = 0;
    int fadeSeconds = 0;

    BroadcastReceiver muteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A mute change cancels any fade and sets the level to full, so unmuting during a fade
            // jumps straight to full volume.
            muted = intent.getBooleanExtra("mute", false);
            handler.removeCallbacks(fadeTask);
            volume = 1f;
            applyVolume();
        }
    };

    BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaPlayer != null && prepared) {
                // Seek requests are ignored while the player is preparing or after an error.
                mediaPlayer.seekTo(intent.getIntExtra("seekpos", 0));
            }
        }
    };

    /** Sends the position about every second while a song plays. */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the player is gone or unprepared; play() and onCompletion
            // also remove it.
            if (mediaPlayer != null && prepared) {
                int position = mediaPlayer.getCurrentPosition();
                sendProgress(position, mediaPlayer.getDuration(), "0", "0");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** Raises the volume from 0 to 1 in tenths of a second over fadeSeconds. */
    Runnable fadeTask = new Runnable() {
        @Override
        public void run() {
            // Adds 0.1/fadeSeconds every 100 ms. For example, fadeSeconds 5 gives 0.02 per step,
            // so 50 steps reach 1 in 5 s; Math.min caps any float overshoot at 1.
            volume = Math.min(1f, volume + 0.1f / fadeSeconds);
            applyVolume();
            if (volume < 1f) {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new UserPreferences(this);
        registerReceiver(muteReceiver, new IntentFilter(VOLUME_MUTE_UNMUTE));
        registerReceiver(seekReceiver, new IntentFilter(SEND_SEEKBAR));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action is ignored.
        if (intent != null && AppHelper.stopForegroundAction.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
        } else if (intent != null && AppHelper.startForegroundAction.equals(intent.getAction())) {
            fadeSeconds = toInt(intent.getStringExtra("fade_in_time"));
            // Missing or bad extras count as 0 through toInt. For example, min "1" and sec "30"
            // give (60 + 30) * 1000 = 90000 ms.
            startOffset = (toInt(intent.getStringExtra("past_time_min")) * 60
                    + toInt(intent.getStringExtra("past_time_sec"))) * 1000;
            play(intent.getStringExtra("sentAudioLink"));
            // The notification takes its title from whatever AppHelper.nowPlayingTitle holds at
            // this moment.
            startForeground(NOTIFICATION_ID, buildNotification());
            prefs.setServiceRunning(true);
            prefs.setPlaying("true");
        }
        // The system does not restart the service after it is killed.
        return START_NOT_STICKY;
    }

    /** Replaces the current song with the one at audioLink. */
    void play(String audioLink) {
        // The old song's progress and fade tasks are removed before the player is reused for the
        // new link.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(fadeTask);
        prepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            // reset returns the existing player to idle so a new data source can be set. The
            // listeners set earlier stay attached.
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioLink);
            sendBuffering("1");
            // Preparation is asynchronous; onPrepared or onError follows later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(logTag, "cannot play " + audioLink + ": " + e);
            sendBuffering("0");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        sendBuffering("0");
        // The seek happens before start. A startOffset of 0 plays from the beginning.
        if (startOffset > 0) {
            mp.seekTo(startOffset);
        }
        // Mute is reloaded from prefs for each song, replacing any value set earlier by broadcast.
        muted = prefs.isMuted();
        // With a fade the song starts silent, and fadeTask runs first 100 ms later.
        volume = fadeSeconds > 0 ? 0f : 1f;
        applyVolume();
        mp.start();
        if (fadeSeconds > 0) {
            handler.postDelayed(fadeTask, 100);
        }
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(fadeTask);
        // song_ended "2" signals the screens to start the next song. The service itself keeps
        // running.
        sendProgress(mp.getCurrentPosition(), mp.getDuration(), "2", "0");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(logTag, "player error " + what + " " + extra);
        handler.removeCallbacks(progressTask);
        prepared = false;
        sendBuffering("0");
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards.
        return true;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending task and message on this handler.
        handler.removeCallbacksAndMessages(null);
        int position = 0;
        int duration = 0;
        if (mediaPlayer != null) {
            // Position and duration are read only from a prepared player; otherwise the stop
            // broadcast reports 0 and 0.
            if (prepared) {
                position = mediaPlayer.getCurrentPosition();
                duration = mediaPlayer.getDuration();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // song_stopped "3" reports the stop together with the last position.
        sendProgress(position, duration, "0", "3");
        unregisterReceiver(muteReceiver);
        unregisterReceiver(seekReceiver);
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // Clears the flags that onStartCommand set.
        prefs.setServiceRunning(false);
        prefs.setPlaying("false");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void applyVolume() {
        if (mediaPlayer != null) {
            float level = muted ? 0f : volume;
            mediaPlayer.setVolume(level, level);
        }
    }

    void sendProgress(int position, int duration, String songEnded, String songStopped) {
        Intent intent = new Intent(SEEK_PROGRESS);
        intent.putExtra("counter", String.valueOf(position));
        intent.putExtra("mediamax", String.valueOf(duration));
        intent.putExtra("song_ended", songEnded);
        intent.putExtra("song_stopped", songStopped);
        // Carries the same value as counter.
        intent.putExtra("song_stopped_milliseconds", String.valueOf(position));
        sendBroadcast(intent);
    }

    void sendBuffering(String buffering) {
        Intent intent = new Intent(BROADCAST_BUFFER);
        intent.putExtra("buffering", buffering);
        sendBroadcast(intent);
    }

    android.app.Notification buildNotification() {
        // Notification channels exist from Android O onward. Creating one with an existing id
        // again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(AppHelper.nowPlayingTitle)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setOngoing(true)
                .build();
    }

    /** A missing, empty or non-numeric extra counts as 0. */
    static int toInt(String value) {
        // A missing extra makes trim() throw NullPointerException, which this catch handles along
        // with NumberFormatException. For example, " 7 " gives 7 and "7.5" gives 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
