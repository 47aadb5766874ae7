/*
 * Builds the two tracking URLs, webtrack.ashx for session and device data and mousetrack.ashx for
 * events, and fires them through PingTask. The host comes from a system property read once at
 * construction, with a built-in default. A launch flag kept in private shared preferences can make
 * a web-track URL carry 1ST in sgcmptag3 and then reset the flag. Building a web-track URL can
 * therefore change persisted state.
 */
package isite.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

class Tracker {
    private Uri host;
    public Context context;
    /**
     * Read by PingTask, together with logTag, to decide whether each pinged URL is logged.
     */
    Boolean debugEnabled = false;
    String logTag = "iSiteSDK";

    public Tracker(Context applicationContext) {
        // Only the scheme and authority of this host are used by the builders; any path or query
        // in the property is dropped.
        host = Uri.parse(System.getProperty("isite.tracker", "https://www.isitelab.io"));
        context = applicationContext;
    }

    /**
     * Maps the stored text to a LaunchState: 0 or a missing key gives Unknown, 1 gives FirstLunch,
     * 2 gives LunchedBefore, and any other text also stays Unknown.
     */
    private LaunchState getLaunchState() {
        LaunchState state = LaunchState.Unknown;
        String key = "ai.ignition.isThisFirstLunchKey";
        SharedPreferences mainSharedPreference = context.getSharedPreferences("ai.ignition", Context.MODE_PRIVATE);
        String stringValue = mainSharedPreference.getString(key, "0");
        if (stringValue.equals("0")) {
            state = LaunchState.Unknown;
        } else if (stringValue.equals("1")) {
            state = LaunchState.FirstLunch;
        } else if (stringValue.equals("2")) {
            state = LaunchState.LunchedBefore;
        }
        return state;
    }

    /**
     * Writes under the same file and key that getLaunchState reads; apply commits asynchronously.
     */
    private void saveLaunchState(String state) {
        String key = "ai.ignition.isThisFirstLunchKey";
        SharedPreferences mainSharedPreference = context.getSharedPreferences("ai.ignition", Context.MODE_PRIVATE);
        mainSharedPreference.edit().putString(key, state).apply();
    }

    /**
     * Returns an empty string for a null request, and deviceInfo must be non-null whenever request
     * is. Request values come through null-to-empty getters, so absent fields appear as empty
     * parameters instead of being dropped.
     */
    public String buildWebTrackUrl(TrackingRequest request, DeviceInfo deviceInfo) {
        String url = "";
        if (request != null) {
            Uri.Builder builder = new Uri.Builder();
            // In the web-track URL, shh carries the AD_-prefixed advertising ID, whereas the
            // mouse-track URL puts the session ssid in shh.
            builder.scheme(host.getScheme())
                    .encodedAuthority(host.getEncodedAuthority())
                    .appendPath("webtrack.ashx")
                    .appendQueryParameter("shh", deviceInfo.getAdvertisingId())
                    .appendQueryParameter("cid", request.getClientId())
                    .appendQueryParameter("fcty", request.getCategory())
                    .appendQueryParameter("sgconvmsgtp", request.getConvMsgType())
                    .appendQueryParameter("sgconvmsgval", request.getConvMsgValue())
                    .appendQueryParameter("sgcmptag1", request.getCmpTag1())
                    .appendQueryParameter("sgcmptag2", request.getCmpTag2())
                    .appendQueryParameter("gadw", request.getGadw())
                    .appendQueryParameter("uos", deviceInfo.getOs())
                    .appendQueryParameter("uosv", deviceInfo.getOsVersion())
                    .appendQueryParameter("dty", deviceInfo.getDeviceType())
                    .appendQueryParameter("dmo", deviceInfo.getModel())
                    .appendQueryParameter("dve", deviceInfo.getManufacturer())
                    .appendQueryParameter("sw", deviceInfo.getScreenWidth())
                    .appendQueryParameter("sh", deviceInfo.getScreenHeight())
                    .appendQueryParameter("blat", request.getLatitude())
                    .appendQueryParameter("blon", request.getLongitude())
                    .appendQueryParameter("ori", deviceInfo.getOrientation())
                    .appendQueryParameter("ssid", request.getSsid())
                    .appendQueryParameter("sgcmptag1", request.getCmpTag1Secondary())
                    .appendQueryParameter("bwv", deviceInfo.getAppVersion())
                    .appendQueryParameter("bw", deviceInfo.getAppName());

            // When the flag reads FirstLunch, sgcmptag3 is forced to 1ST instead of the request's
            // cmpTag3, and LunchedBefore's text is saved so later URLs go back to cmpTag3.
            LaunchState level = getLaunchState();
            if (level == LaunchState.FirstLunch) {
                builder.appendQueryParameter("sgcmptag3", "1ST");
                saveLaunchState(LaunchState.LunchedBefore.toString());
            } else {
                builder.appendQueryParameter("sgcmptag3", request.getCmpTag3());
            }

            Uri uri = builder.build();
            url = uri.toString();
        }
        return url;
    }

    /**
     * Event URL. ev holds the EventName wire text, px and py are always empty, and plk and bw each
     * appear twice: plk as label then parent, bw as empty then app name.
     */
    public String buildMouseTrackUrl(TrackingRequest request, DeviceInfo deviceInfo, EventName eventName, String parent, String label) {
        String url = "";
        if (request != null) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(host.getScheme())
                    .encodedAuthority(host.getEncodedAuthority())
                    .appendPath("mousetrack.ashx")
                    .appendQueryParameter("shh", request.getSsid())
                    .appendQueryParameter("cid", request.getClientId())
                    .appendQueryParameter("ev", eventName.toString())
                    .appendQueryParameter("px", "")
                    .appendQueryParameter("py", "")
                    .appendQueryParameter("sw", deviceInfo.getScreenWidth())
                    .appendQueryParameter("sh", deviceInfo.getScreenHeight())
                    .appendQueryParameter("bw", "")
                    .appendQueryParameter("plk", label)
                    .appendQueryParameter("plk", parent)
                    .appendQueryParameter("bw", deviceInfo.getAppName());

            Uri uri = builder.build();
            url = uri.toString();
        }
        return url;
    }

    /**
     * Each call starts a new PingTask for url, whose TrackingResult reaches resultHandler as
     * msg.obj on the main thread.
     */
    public void ping(String eventName, String url, Context context, Handler resultHandler) {
        PingTask pingTask = new PingTask(this, url, resultHandler);
        pingTask.execute();
    }
}
