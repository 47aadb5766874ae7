/* Stand-in backend (see BackendServer): the music screens' routes (colour grid and festival, song lists of
 * a colour, a mixtape or a festival item, the mixtape and festival lists, and play reports); data from
 * data.json "music". A list's songs are those of its id in "playlists"; an id without a playlist has
 * no songs ("data" ""). Play reports count plays and keep each user's last song per list, which the
 * next song list returns as past_song_id/minute/second. */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class MusicRoutes {

    private MusicRoutes() {
    }

    static void register(BackendServer s) {
        JSONObject music = s.data.optJSONObject("music");
        // "user_id|list id" -> {past_song_id, minute, second}
        Map<String, JSONObject> lastPlayed = new HashMap<>();
        s.media = wav();
        s.image = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOUlEQVR42u3OMQ0AAAgDsPkXiB3mgnA0qYBmJ69ESEhISEhISEhISEhISEhISEhISEhISEhISOhOAW2HffFw4iizAAAAAElFTkSuQmCC");

        s.route("color_list", params -> {
            JSONObject festival = music.getJSONObject("festival");
            return BackendServer.ok("Colour list")
                    .put("data", new JSONArray(music.getJSONArray("colors").toString()))
                    .put("is_festival_flag", festival.getInt("is_festival_flag"))
                    .put("festival_main_img", s.base() + festival.getString("festival_main_img"))
                    .put("festival_bk_img", s.base() + festival.getString("festival_bk_img"))
                    .put("festival_title", festival.getString("festival_title"))
                    .put("festival_title_bar_color", festival.getString("festival_title_bar_color"));
        });
        // A known user's days left and trial flag; guests (user_id "") get the music defaults.
        s.route("song_list_user", params -> {
            JSONObject user = AccountRoutes.userById(s, params.get("user_id"));
            JSONObject days = user != null ? user : music;
            return songList(s, music, lastPlayed, params, params.get("color_id"))
                    .put("remaining_days", days.getString("remaining_days"))
                    .put("is_trial", days.getString("is_trial"));
        });
        s.route("song_list", params -> songList(s, music, lastPlayed, params, params.get("color_id")));
        s.route("refresh_song_list", params -> songList(s, music, lastPlayed, params, params.get("color_id")));
        s.route("tens_song_list", params -> songList(s, music, lastPlayed, params, params.get("tens_id")));
        s.route("refresh_tens_song_list", params -> songList(s, music, lastPlayed, params, params.get("tens_id")));
        s.route("song_played", params -> played(music, lastPlayed, params, params.get("color_id")));
        s.route("tens_song_played", params -> played(music, lastPlayed, params, params.get("tens_id")));
        s.route("tens_list", params -> list(music, "tens"));
        s.route("tens_guest_list", params -> list(music, "tens_guest"));
        s.route("festival_list", params -> list(music, "festival_items"));
    }

    /** The songs of list listId, with track paths on this server, and where the user last was in it. */
    private static JSONObject songList(BackendServer s, JSONObject music, Map<String, JSONObject> lastPlayed,
                                       Map<String, String> params, String listId) throws JSONException {
        JSONObject playlists = music.getJSONObject("playlists");
        if (listId == null || !playlists.has(listId)) {
            return BackendServer.ok("No songs").put("data", "");
        }
        JSONArray ids = playlists.getJSONArray(listId);
        JSONArray songs = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject song = new JSONObject(song(music, ids.getString(i)).toString());
            song.put("track_path", s.base().substring("http://".length()) + song.getString("track_path"));
            songs.put(song);
        }
        JSONObject past = lastPlayed.get(params.get("user_id") + "|" + listId);
        if (past == null) {
            past = new JSONObject().put("past_song_id", ids.getString(0)).put("minute", "0").put("second", "0");
        }
        return BackendServer.ok("Song list").put("data", songs)
                .put("past_song_id", past.getString("past_song_id"))
                .put("minute", past.getString("minute"))
                .put("second", past.getString("second"));
    }

    /** Counts a play of each reported song id ("3" or "3,7,9") and keeps the last one as the user's place. */
    private static JSONObject played(JSONObject music, Map<String, JSONObject> lastPlayed,
                                     Map<String, String> params, String listId) throws JSONException {
        String songIds = params.get("song_id");
        if (songIds == null || songIds.isEmpty()) {
            return BackendServer.error("song_id is required", 400);
        }
        String lastId = null;
        for (String id : songIds.split(",")) {
            JSONObject song = song(music, id.trim());
            if (song == null) {
                return BackendServer.error("Song not found", 404);
            }
            String plays = song.getString("plays");
            song.put("plays", String.valueOf((plays.equals("null") ? 0 : Integer.parseInt(plays)) + 1));
            lastId = id.trim();
        }
        lastPlayed.put(params.get("user_id") + "|" + listId, new JSONObject().put("past_song_id", lastId)
                .put("minute", params.containsKey("minute") ? params.get("minute") : "0")
                .put("second", params.containsKey("second") ? params.get("second") : "0"));
        return BackendServer.ok("Song played");
    }

    /** Every track: one second of silence, 8 kHz 8-bit mono WAV. */
    private static byte[] wav() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(8000);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }

    private static JSONObject list(JSONObject music, String key) throws JSONException {
        return BackendServer.ok("List").put("data", new JSONArray(music.getJSONArray(key).toString()));
    }

    private static JSONObject song(JSONObject music, String id) throws JSONException {
        JSONArray songs = music.getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            if (songs.getJSONObject(i).getString("id").equals(id)) {
                return songs.getJSONObject(i);
            }
        }
        return null;
    }
}
