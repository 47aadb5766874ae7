/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key per field; most
 * values are strings, with a few booleans and one int. Every getter returns a default instead of
 * null ("" for strings, false or 0 otherwise), so callers test with isEmpty() or compare strings.
 * Each setter writes immediately with apply(), so several setters in a row make several separate
 * edits. An instance holds no cache, so any number of instances over the same file see the same
 * data; CallbackService, for example, creates a new one for each use.
 */
package com.lanvafen.mftga.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's record, session state and player/settings state, in one preferences file. */
public class UserPreferences {

    /**
     * Shared by every UserPreferences instance and distinct from AppHelper's stack_preferences
     * file.
     */
    private static final String PREFS_NAME = "user_preferences";

    private final SharedPreferences prefs;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys and stored nulls both read as "", so the public string getters never return
     * null.
     */
    private String get(String key) {
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * Putting null removes the key, and the getter then reads it as "".
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Booleans use their own overload. Reading a key back with a different type throws
     * ClassCastException, so each key must always keep one type.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * An empty user_id means no one is signed in. CallbackService sends a session check only when
     * this is set.
     */
    public String getUserId() { return get("user_id"); }
    public void setUserId(String value) { put("user_id", value); }

    /**
     * Username, role, password and several other fields have setters but no getters in this class.
     */
    public void setUsername(String value) { put("username", value); }

    public String getFirstName() { return get("fname"); }
    public void setFirstName(String value) { put("fname", value); }

    public String getLastName() { return get("lname"); }
    public void setLastName(String value) { put("lname", value); }

    public String getBirthdate() { return get("bdate"); }
    public void setBirthdate(String value) { put("bdate", value); }

    public String getSex() { return get("sex"); }
    public void setSex(String value) { put("sex", value); }

    public String getEmail() { return get("email"); }
    public void setEmail(String value) { put("email", value); }

    public void setRole(String value) { put("role", value); }
    public void setPassword(String value) { put("password", value); }
    public void setStatus(String value) { put("status", value); }
    public void setPaymentStatus(String value) { put("payment_status", value); }
    public void setSubscriptionStatus(String value) { put("subscription_status", value); }
    public void setNewsletter(String value) { put("is_newsletter", value); }
    public void setCreatedDate(String value) { put("created_date", value); }
    public void setUpdatedDate(String value) { put("updated_date", value); }

    /**
     * Seconds between session checks. The default 0 stops CallbackService from scheduling any
     * check.
     */
    public int getCallbackTime() { return prefs.getInt("callback_time", 0); }
    public void setCallbackTime(int value) { prefs.edit().putInt("callback_time", value).apply(); }

    /**
     * Sent together with user_id on every session check.
     */
    public String getDeviceToken() { return get("device_token"); }
    public void setDeviceToken(String value) { put("device_token", value); }

    /** Days left ("" or an integer string). */
    public String getRemainingDays() { return get("remaining_days"); }
    public void setRemainingDays(String value) { put("remaining_days", value); }

    /** "1" on trial, "0" paid. */
    public String getTrial() { return get("is_trial"); }
    public void setTrial(String value) { put("is_trial", value); }

    /**
     * Reads false until first set, so a fresh install counts as not logged out.
     */
    public boolean isLoggedOut() { return prefs.getBoolean("logged_out", false); }
    public void setLoggedOut(boolean value) { put("logged_out", value); }

    public boolean isRadioOnly() { return prefs.getBoolean("radio_only", false); }
    public void setRadioOnly(boolean value) { put("radio_only", value); }

    /** Index of the playing row of the colour grid. */
    public String getCurrentPlayingRadioModule() { return get("current_playing_radio_module"); }
    public void setCurrentPlayingRadioModule(String value) { put("current_playing_radio_module", value); }

    /** Id of the running mixtape / festival module. */
    public String getTensongsRunningModule() { return get("tensongs_running_module"); }
    public void setTensongsRunningModule(String value) { put("tensongs_running_module", value); }

    /**
     * Written by myPlayService: true on each start of playback and false in its onDestroy.
     */
    public boolean isServiceRunning() { return prefs.getBoolean("service_running", false); }
    public void setServiceRunning(boolean value) { put("service_running", value); }

    /**
     * myPlayService reads this in onPrepared, so a change applies from the next song unless the
     * mute broadcast is also sent.
     */
    public boolean isMuted() { return prefs.getBoolean("muted", false); }
    public void setMuted(boolean value) { put("muted", value); }

    /** "on"/"off". */
    public String getSwitchValue() { return get("switch_value"); }
    public void setSwitchValue(String value) { put("switch_value", value); }

    /** "0" auto, "1" normal, "2" high, "3" extreme. */
    public String getStreamingQuality() { return get("streaming_quality"); }
    public void setStreamingQuality(String value) { put("streaming_quality", value); }

    /** Name of the chosen colour row (e.g. "slow"). */
    public String getSongModuleType() { return get("song_module_type"); }
    public void setSongModuleType(String value) { put("song_module_type", value); }

    /** Theme colour "#RRGGBB". */
    public String getColorSelected() { return get("color_selected"); }
    public void setColorSelected(String value) { put("color_selected", value); }

    public String getColorId() { return get("color_id"); }
    public void setColorId(String value) { put("color_id", value); }

    /** "true"/"false". */
    public String getPlaying() { return get("playing"); }
    public void setPlaying(String value) { put("playing", value); }

    public String getSongPosition() { return get("song_position"); }
    public void setSongPosition(String value) { put("song_position", value); }

    public void setPlayingState(String value) { put("playing_state", value); }

    public void setCurrentSong(String value) { put("current_song", value); }

    public void setPlayType(String value) { put("play_type", value); }

    public String getRunningName() { return get("running_name"); }
    public void setRunningName(String value) { put("running_name", value); }

    public void setSubscriptionDetails(String value) { put("subscription_details", value); }

    public void setPromoCode(String value) { put("promo_code", value); }

    public void setDescription(String value) { put("description", value); }
}
