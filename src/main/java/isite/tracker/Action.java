/*
 * Interaction kinds a caller reports; ISiteSession.toEventName turns each one into an EventName.
 */
package isite.tracker;

public enum Action {
    CLICK,
    OPEN,
    CLOSE,
    SUBMIT,
}
