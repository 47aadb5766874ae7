// Stand-in for RadioPlayerService of the radio player library co.mobiwise.library.radio
// (iammert/RadioPlayerService, not served here): the player a connected RadioManager holds. It
// plays a stream with android.media.MediaPlayer and tells the manager's listeners.
package co.mobiwise.library.radio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * A plain object here, not an Android Service as in the library, and it never reports stream
 * metadata, so onMetaDataReceived is never called.
 */
public class RadioPlayerService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private final RadioManager manager;
    private MediaPlayer mediaPlayer;
    private boolean playing;

    RadioPlayerService(RadioManager manager) {
        this.manager = manager;
    }

    void play(String streamUrl) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        for (RadioListener listener : manager.listeners) {
            listener.onRadioLoading();
        }
        try {
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            for (RadioListener listener : manager.listeners) {
                listener.onError();
            }
        }
    }

    void stop() {
        if (mediaPlayer == null) {
            return;
        }
        boolean wasPlaying = playing;
        release();
        if (wasPlaying) {
            for (RadioListener listener : manager.listeners) {
                listener.onRadioStopped();
            }
        }
    }

    boolean isPlaying() {
        return playing;
    }

    private void release() {
        playing = false;
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        playing = true;
        for (RadioListener listener : manager.listeners) {
            listener.onRadioStarted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        for (RadioListener listener : manager.listeners) {
            listener.onError();
        }
        return true;
    }
}
