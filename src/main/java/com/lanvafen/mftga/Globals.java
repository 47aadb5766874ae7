/*
 * Process-wide static player state, read and written directly by screens and response handlers
 * with no locking, so every access is expected on one thread. It also offers a foreground check
 * based on the running-process list.
 */
package com.lanvafen.mftga;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvafen.mftga.model.Song;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Player state shared by the music library, the player screen and their handlers. */
public final class Globals {

    /**
     * The private constructor means the class is only a holder for statics and is never
     * instantiated.
     */
    private Globals() {
    }

    /** The playing queue. */
    public static ArrayList<Song> songList = new ArrayList<>();
    /** "data" of the last song-list reply. */
    public static JSONArray songArray;
    /** The whole last song-list reply (past_song_id, minute, second). */
    public static JSONObject songResponse;
    /** Index into songList. */
    public static int currentSongIndex;
    /** First song of a freshly loaded list, shown instead of songList[index] while set. */
    public static Song currentSong;
    /** True while the player screen is open. */
    public static boolean isPlayerOpen;

    /** True when this app's process is not in the foreground. */
    public static boolean isAppInBackground(Context context) {
        // Returns true when the manager, its process list or this package's entry is missing, so
        // an unknown state counts as background. Only IMPORTANCE_FOREGROUND counts as foreground:
        // any other importance, such as a visible but unfocused one, returns true.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
