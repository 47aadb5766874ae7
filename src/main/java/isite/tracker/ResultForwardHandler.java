/*
 * Relays a TrackingResult from one handler to another. Each incoming message's obj is copied into
 * a freshly obtained Message and sent to resultHandler, since a Message that is being dispatched
 * cannot be sent again.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;

class ResultForwardHandler extends Handler {
    final ISiteSession owner;
    final Handler resultHandler;

    ResultForwardHandler(ISiteSession session, Handler handler) {
        super();
        owner = session;
        resultHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TrackingResult result = (TrackingResult) msg.obj;
        Message retMsg = Message.obtain();
        retMsg.obj = result;
        resultHandler.sendMessage(retMsg);
    }
}
