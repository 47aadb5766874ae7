/*
 * Builds a new ISiteSession bound to the given Activity on every call; nothing is cached, so two
 * calls give two separate sessions.
 */
package com.lanvafen.mftga.util;

import android.app.Activity;

import isite.tracker.ISiteSession;
import isite.tracker.TrackingRequest;

/**
 * Gives each screen its own analytics session; the campaign values are not set by the app.
 */
public class AnalyticsHelper {

    public static ISiteSession getTracker(Activity activity) {
        return new ISiteSession(activity, new TrackingRequest("", "", "", "", "", "", "", "", true));
    }
}
