/*
 * Holds the client and campaign fields sent with each web-track URL, plus mutable session state:
 * location, the tracking switch, the sent flag and a secondary campaign tag. A random UUID created
 * at construction serves as the session id (ssid), so each instance is a new session. Every String
 * getter returns empty text for null, so URL builders never receive null from them.
 */
package isite.tracker;

import java.util.UUID;

public class TrackingRequest {

    private String clientId;
    private String category;
    private String convMsgType;
    private String convMsgValue;
    private String cmpTag1;
    private String cmpTag2;
    private String cmpTag3;
    private String gadw;
    private String latitude;
    private String longitude;
    private String ssid;
    /**
     * When false, PermissionHandler skips the location path; it also clears this flag when
     * location permission is missing.
     */
    private boolean trackingEnabled;
    /**
     * Together with debugEnabled, gates success logging in the result handlers.
     */
    private boolean sent;
    private String cmpTag1Secondary;

    public TrackingRequest(
            String clientId,
            String category,
            String convMsgType,
            String convMsgValue,
            String cmpTag1,
            String cmpTag2,
            String cmpTag3,
            String gadw,
            boolean trackingEnabled) {
        this.clientId = clientId;
        this.category = category;
        this.convMsgType = convMsgType;
        this.convMsgValue = convMsgValue;
        this.cmpTag1 = cmpTag1;
        this.cmpTag2 = cmpTag2;
        this.cmpTag3 = cmpTag3;
        this.gadw = gadw;
        // latitude is still null at this point, so the getter yields empty text and that is
        // stored; longitude stays null until set.
        this.latitude = getLatitude();
        // Fresh per instance, and used as shh in mouse-track URLs and as ssid in web-track URLs.
        this.ssid = UUID.randomUUID().toString();
        this.trackingEnabled = trackingEnabled;
        this.sent = false;
        // Sent as the second sgcmptag1 value; PermissionHandler sets it to 0 when location
        // permission is missing.
        this.cmpTag1Secondary = "0";
    }

    public String getClientId() {
        return clientId == null ? "" : clientId;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getConvMsgType() {
        return convMsgType== null ? "" : convMsgType;
    }

    public String getConvMsgValue() {
        return convMsgValue== null ? "" : convMsgValue;
    }

    public String getCmpTag1() {
        return cmpTag1== null ? "" : cmpTag1;
    }

    public String getCmpTag2() {
        return cmpTag2== null ? "" : cmpTag2;
    }

    public String getCmpTag3() {
        return cmpTag3== null ? "" : cmpTag3;
    }

    public String getGadw() {
        return gadw== null ? "" : gadw;
    }

    public String getLatitude() {
        return latitude== null ? "" : latitude;
    }

    /**
     * Setters store null as given, but the getters still report empty text for it.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude== null ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSsid() {
        return ssid== null ? "" : ssid;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getCmpTag1Secondary() {
        return cmpTag1Secondary== null ? "" : cmpTag1Secondary;
    }

    public void setCmpTag1Secondary(String cmpTag1Secondary) {
        this.cmpTag1Secondary = cmpTag1Secondary;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }
}
