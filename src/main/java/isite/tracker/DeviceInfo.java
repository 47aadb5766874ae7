/*
 * Gathers device, screen and app facts for the query strings that Tracker builds. Each getter
 * reads its value fresh from Build, the Context or its resources on every call, stores it in a
 * field and returns it. The advertising ID is the only value supplied at construction, and it
 * comes from AdvertisingIdTask.
 */
package isite.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

class DeviceInfo {

    private Context context;
    private String advertisingId;

    public DeviceInfo(Context context, String advertisingId) {
        this.context = context;
        this.advertisingId = advertisingId;
    }

    private String deviceType;
    private String manufacturer;
    private String model;
    private String os;
    private String osVersion;

    private String screenHeight;
    private String screenWidth;
    private String appName;
    private String appVersion;

    private String orientation;

    /**
     * A null or empty ID is replaced by a fixed placeholder and kept in the field, so callers
     * always get an AD_-prefixed value.
     */
    public String getAdvertisingId() {
        if (advertisingId == null || advertisingId.isEmpty()) {
            advertisingId = "00000000-0000-0000-0000-000000000000";
        }
        return "AD_" + advertisingId;
    }

    public String getAppName() {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // Falls back to Unknown when the package lookup fails; a label of 200 chars or more is cut
        // to its first 200.
        appName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");
        if (appName.length() >= 200)
            appName = appName.substring(0, 200);
        return appName;
    }

    public String getAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, appVersion keeps its previous value, which is null on the first
            // call.
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public String getManufacturer() {
        manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    public String getModel() {
        model = Build.MODEL;
        return model;
    }

    public String getDeviceType() {

        DisplayMetrics dm = new DisplayMetrics();
        // Requires context to be an Activity, because the cast fails for an application or service
        // Context.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        display.getMetrics(dm);

        // Diagonal in inches from pixels over dpi on each axis. For example, 1080x1920 px at 420
        // dpi gives 2.57 and 4.57 in, so about 5.25 in, which counts as a Phone.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);
        if (screenInches >= 7) {
            deviceType = "Tablet";
        } else {
            deviceType = "Phone";
        }
        // The UI mode then overrides the size guess: a television reports Other and a car reports
        // CarPlay.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                deviceType = "Other";
                break;
            case Configuration.UI_MODE_TYPE_CAR:
                deviceType = "CarPlay";
                break;
            default:
                break;
        }
        return deviceType;
    }

    public String getOs() {
        os = "Android";
        return os;
    }

    public String getOsVersion() {
        osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    public String getScreenHeight() {
        // Uses the resources' display metrics rather than the Activity display, so no Activity
        // cast is needed here.
        screenHeight = String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
        return screenHeight;
    }

    public String getOrientation() {
        int screenOrientation = context.getResources().getConfiguration().orientation;
        // Defaults to portrait, so any orientation value other than landscape also reports
        // portrait.
        orientation = "portrait";
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait";
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
        }
        return orientation;

    }

    public String getScreenWidth() {
        screenWidth = String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
        return screenWidth;
    }

}
