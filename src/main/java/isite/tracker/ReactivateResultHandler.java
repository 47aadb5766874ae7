/*
 * Logs the outcome of the reactivate event. A success line appears only when debug is on or the
 * shared tracking request is marked sent, and every failure is logged with the result message.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ReactivateResultHandler extends Handler {
    final ReactivateRequestHandler owner;

    ReactivateResultHandler(ReactivateRequestHandler handler) {
        super();
        owner = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TrackingResult result = (TrackingResult) msg.obj;
        if (result.getSuccess()) {
            if (owner.owner.debugEnabled || ISiteSession.trackingRequest.isSent()) {
                Log.w(owner.owner.logTag, "iSiteSDK : Application Reactivated");
            }
        } else {
            Log.w(owner.owner.logTag, "iSiteSDK Error : " +  result.getMessage());
        }
    }
}
