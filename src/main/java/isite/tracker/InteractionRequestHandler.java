/*
 * Carries one user interaction as an action, a label and a detail. On any message it maps the
 * action through ISiteSession.toEventName and sends the event via the session. It passes along an
 * InteractionResultHandler, which reads these same fields back when logging.
 */
package isite.tracker;

import android.os.Handler;
import android.os.Message;

class InteractionRequestHandler extends Handler {
    final ISiteSession owner;
    final String label;
    final String detail;
    final Action action;

    InteractionRequestHandler(ISiteSession session, Action action, String label, String detail) {
        super();
        this.owner = session;
        this.action = action;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        EventName evName = ISiteSession.toEventName(action);
        owner.sendEvent(evName, label, detail, new InteractionResultHandler(this));
    }
}
