/*
 * Logs the outcome of an interaction event, reading label and detail back from the request handler
 * that created it. Success is logged only when debug is on or the shared tracking request is
 * marked sent, and failures are always logged with the result message.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class InteractionResultHandler extends Handler {
    final InteractionRequestHandler owner;

    InteractionResultHandler(InteractionRequestHandler handler) {
        super();
        owner = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TrackingResult result = (TrackingResult) msg.obj;
        if (result.getSuccess()) {
            if (owner.owner.debugEnabled || ISiteSession.trackingRequest.isSent()) {
                Log.w(owner.owner.logTag, "iSiteSDK : Application interaction " + owner.label + " " +  owner.detail);
            }
        } else {
            Log.w(owner.owner.logTag, "iSiteSDK Error : " +  result.getMessage());
        }
    }
}
