/*
 * Events sent to the mouse-track endpoint; toString gives the wire text placed in the ev query
 * parameter.
 */
package isite.tracker;

enum EventName {
    CLICK("click"),
    SUSPEND("suspend"),
    REACTIVATE("reActivate"),
    OPEN("open"),
    CLOSE("close"),
    SUBMIT("submit");

    private String value;

    EventName(String value) {
        this.value = value;
    }

    @Override
    public String toString(){
        return value;
    }
}
