/* Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (not served here): no events
 * leave the device; each logged event is kept in loggedEvents, as a Bundle of its parameters plus its
 * name under "_eventName". */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    /** Every event logged by any logger of this process, oldest first. */
    public static final List<Bundle> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    /**
     * The context is ignored, and the logger sends nothing over the network; the SDK's logger
     * reads its app settings from the context and sends events to Facebook.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString("_eventName", eventName);
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
    }
}
