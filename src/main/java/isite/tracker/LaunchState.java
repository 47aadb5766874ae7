/*
 * toString gives the code, not the constant name, so the value stored for FirstLunch is "1".
 */
package isite.tracker;

/**
 * toString returns the value Tracker stores under "ai.ignition.isThisFirstLunchKey".
 */
enum LaunchState {
    Unknown("0"),
    FirstLunch("1"),
    LunchedBefore("2");

    private String value;

    LaunchState(String value) {
        this.value = value;
    }

    @Override
    public String toString(){
        return value;
    }
}
