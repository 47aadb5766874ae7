// Stand-in for RadioManager of the radio player library co.mobiwise.library.radio
// (iammert/RadioPlayerService, not served here): one manager per app; connect() makes its player,
// startRadio plays a stream through it, and the registered listeners hear of each step.
package co.mobiwise.library.radio;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RadioManager {

    private static RadioManager instance;
    private static RadioPlayerService service;

    final List<RadioListener> listeners = new ArrayList<>();
    private boolean notificationEnabled;

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager();
        }
        return instance;
    }

    /** The player, or null while not connected. */
    public static RadioPlayerService getService() {
        return service;
    }

    public void registerListener(RadioListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(RadioListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only stores the flag, so no notification is ever shown, unlike the library, whose service
     * shows a playback notification when this is enabled.
     */
    public void enableNotification(boolean enabled) {
        notificationEnabled = enabled;
    }

    public void connect() {
        if (service == null) {
            service = new RadioPlayerService(this);
            for (RadioListener listener : listeners) {
                listener.onRadioConnected();
            }
        }
    }

    public void disconnect() {
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    public void startRadio(String streamUrl) {
        connect();
        service.play(streamUrl);
    }

    public void stopRadio() {
        if (service != null && service.isPlaying()) {
            service.stop();
        }
    }

    public boolean isPlaying() {
        return service != null && service.isPlaying();
    }
}
