/*
 * On any message, sends a close event with empty label and detail through the session, with a new
 * CloseResultHandler to receive the outcome.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;

class CloseRequestHandler extends Handler {
    final ISiteSession owner;

    CloseRequestHandler(ISiteSession session) {
        super();
        owner = session;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.sendEvent(EventName.CLOSE, "","",new CloseResultHandler(this));
    }
}
