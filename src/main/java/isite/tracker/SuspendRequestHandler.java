/*
 * On any message, sends a suspend event with empty label and detail through the session, with a
 * new SuspendResultHandler to log the outcome.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;

class SuspendRequestHandler extends Handler {
    final ISiteSession owner;

    SuspendRequestHandler(ISiteSession session) {
        super();
        owner = session;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.sendEvent(EventName.SUSPEND, "","",new SuspendResultHandler(this));
    }
}
