package isite.tracker;

import android.os.Handler;
import android.os.Message;

/**
 * Passes each TrackingResult on to resultHandler in a fresh Message, because the delivered one
 * cannot be re-sent.
 */
class ResultRelayHandler extends Handler {
    final ISiteSession owner;
    final Handler resultHandler;

    ResultRelayHandler(ISiteSession session, Handler handler) {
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
