/*
 * Every public entry point starts an AdvertisingIdTask paired with a handler for its request:
 * PermissionHandler from the constructor, then interaction, suspend, reactivate and close
 * handlers. trackLocation fills in the shared TrackingRequest and calls startTracking, which pings
 * the web-track URL and sends the reply to a StartResultHandler. sendEvent builds a mouse-track
 * URL for other events.
 */
package isite.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;

/**
 * One tracking session bound to an Activity: sends the start ping once the advertising id is known,
 * then the app's interactions and the Activity's pause, resume and destroy as mouse-track events.
 */
public class ISiteSession {
    /**
     * Static, so shared by every session in the process; each constructor overwrites
     * trackingRequest, and older sessions then ping with the newest request.
     */
    static String advertisingId;
    static TrackingRequest trackingRequest;

    Context context;
    DeviceInfo deviceInfo;
    boolean debugEnabled;
    String logTag = "iSiteSDK";
    private Tracker tracker;

    public ISiteSession(Activity activity, TrackingRequest request) {
        context = activity;
        trackingRequest = request;
        tracker = new Tracker(activity.getApplicationContext());
        // The first session on this device marks the first launch, so its start ping carries the 1ST tag.
        SharedPreferences prefs = activity.getSharedPreferences("ai.ignition", Context.MODE_PRIVATE);
        // Written only when absent, so later sessions leave the stored value as it is.
        if (!prefs.contains("ai.ignition.isThisFirstLunchKey")) {
            prefs.edit().putString("ai.ignition.isThisFirstLunchKey", LaunchState.FirstLunch.toString()).apply();
        }
        new AdvertisingIdTask(this, new PermissionHandler(this)).execute();
    }

    static EventName toEventName(Action action) {
        // Maps by constant name, so every Action needs an EventName of the same name, or valueOf
        // throws IllegalArgumentException.
        return EventName.valueOf(action.name());
    }

    void trackLocation() {
        LocationFinder finder = new LocationFinder(context);
        Location location = finder.findLastLocation();
        // Without a last known location, the coordinates and the secondary tag keep their earlier
        // values; the start ping is sent either way once updates are stopped.
        if (location != null) {
            trackingRequest.setLatitude(String.valueOf(location.getLatitude()));
            trackingRequest.setLongitude(String.valueOf(location.getLongitude()));
            trackingRequest.setCmpTag1Secondary("1");
        }
        finder.stopLocationUpdates();
        startTracking();
    }

    void startTracking() {
        String url = tracker.buildWebTrackUrl(trackingRequest, deviceInfo);
        tracker.ping("start", url, context, new ResultForwardHandler(this, new StartResultHandler(this)));
        // Marked sent as soon as the ping is issued, without waiting for its reply.
        trackingRequest.setSent(true);
    }

    void sendEvent(EventName eventName, String label, String detail, Handler resultHandler) {
        String url = tracker.buildMouseTrackUrl(trackingRequest, deviceInfo, eventName, label, detail);
        tracker.ping(eventName.toString(), url, context, new ResultForwardHandler(this, resultHandler));
    }

    public void trackEvent(Action action, String label, String detail) {
        new AdvertisingIdTask(this, new InteractionRequestHandler(this, action, label, detail)).execute();
    }

    public void onPause() {
        new AdvertisingIdTask(this, new SuspendRequestHandler(this)).execute();
    }

    public void onResume() {
        new AdvertisingIdTask(this, new ReactivateRequestHandler(this)).execute();
    }

    public void onDestroy() {
        new AdvertisingIdTask(this, new CloseRequestHandler(this)).execute();
    }
}
