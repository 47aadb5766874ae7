/*
 * Outcome of one ping, passed as msg.obj; PingTask sets success on every path where it returns
 * normally.
 */
package isite.tracker;

class TrackingResult {
    private Boolean success;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setSuccess(Boolean status) {
        success = status;
    }

    public Boolean getSuccess() {
        return success;
    }
}
