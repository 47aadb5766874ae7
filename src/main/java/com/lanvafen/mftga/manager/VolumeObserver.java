/*
 * Watches system settings through ContentObserver and must be registered with a ContentResolver
 * before onChange is ever called. It broadcasts only transitions into or out of silence, not every
 * volume step. The starting state is read in the constructor, so the first broadcast follows a
 * real change.
 */
package com.lanvafen.mftga.manager;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Watches the system settings; when the music volume goes to 0 or back up it sends the local
 * broadcast "volume" with "isMute".
 */
public class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private boolean muted;

    public VolumeObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean isMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        // For example, volume 5 to 3 sends nothing, 3 to 0 sends isMute true, and 0 to 2 sends
        // false.
        if (isMute != muted) {
            muted = isMute;
            Intent intent = new Intent("volume");
            intent.putExtra("isMute", isMute);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
