/*
 * Logs the outcome of the start event. A success line appears only when debug is on or the shared
 * tracking request is marked sent, and every failure is logged with the result message from the
 * TrackingResult in obj.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class StartResultHandler extends Handler {
    final ISiteSession owner;

    StartResultHandler(ISiteSession session) {
        super();
        owner = session;
    }

    @Override
    public void handleMessage(Message msg) {

    super.handleMessage(msg);
        TrackingResult result = (TrackingResult) msg.obj;
        if (result.getSuccess()) {
            if (owner.debugEnabled || ISiteSession.trackingRequest.isSent()) {
                Log.w(owner.logTag, "iSiteSDK : Application Started");
            }
        } else {
            Log.w(owner.logTag, "iSiteSDK Error : " +  result.getMessage());
        }
    }
}
