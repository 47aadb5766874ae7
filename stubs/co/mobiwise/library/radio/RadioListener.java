// Stand-in for RadioListener of the radio player library co.mobiwise.library.radio
// (iammert/RadioPlayerService, not served here): the callbacks a RadioManager gives its listeners.
package co.mobiwise.library.radio;

public interface RadioListener {

    void onRadioLoading();

    void onRadioConnected();

    void onRadioStarted();

    void onRadioStopped();

    void onMetaDataReceived(String s, String s2);

    void onError();
}
