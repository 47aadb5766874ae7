/*
 * On any message, sends a reActivate event with empty label and detail through the session, with a
 * new ReactivateResultHandler to log the outcome.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;

class ReactivateRequestHandler extends Handler {
    final ISiteSession owner;

    ReactivateRequestHandler(ISiteSession session) {
        super();
        owner = session;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.sendEvent(EventName.REACTIVATE, "","",new ReactivateResultHandler(this));
    }
}
