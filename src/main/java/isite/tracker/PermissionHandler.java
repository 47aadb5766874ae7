/*
 * Decides, on any message, whether the session tracks location before starting. When tracking is
 * enabled and fine location permission is held, or the API level is below M where no runtime check
 * applies, it hands off to owner.trackLocation and returns. Without permission it turns tracking
 * off and sets the secondary campaign tag to 0. It then falls through to owner.startTracking,
 * which also runs when tracking was disabled from the start.
 */
package isite.tracker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

class PermissionHandler extends Handler {
    final ISiteSession owner;

    PermissionHandler(ISiteSession session) {
        super();
        owner = session;
    }

    @Override
    public void handleMessage(Message msg) {
        if (ISiteSession.trackingRequest.isTrackingEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(owner.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (owner.debugEnabled || ISiteSession.trackingRequest.isSent()) {
                            Log.w(owner.logTag,"iSiteSDK : Please get GPS permission from device (ActivityCompat.requestPermissions android.Manifest.permission.ACCESS_FINE_LOCATION)");
                        }
                        // Disabling here means later messages skip the location path entirely.
                        ISiteSession.trackingRequest.setTrackingEnabled(false);
                        ISiteSession.trackingRequest.setCmpTag1Secondary("0");
                    }
                    else{
                        owner.trackLocation();
                        return;
                    }
                } else {
                    owner.trackLocation();
                    return;
                }
        }
        owner.startTracking();
    }
}
