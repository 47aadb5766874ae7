/*
 * Drives the mixtape chooser, the mixtape lists, the festival list and the live radio screen
 * through Robolectric, against one BackendServer that is started for the whole class. Tests move
 * from screen to screen by taking the next started intent from the current activity's shadow and
 * building the target activity from that same intent. They then wait with TestBackend.await for
 * rows that arrive after background loads. play() links a tapped row to three things: the player
 * screen, the tens_song_played request the server records, and the last service intent carrying
 * the audio link. The server's record of requests builds up across all tests in the class.
 */
package com.lanvafen.mftga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvafen.mftga.MixTapesActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import co.mobiwise.library.radio.RadioListener;
import co.mobiwise.library.radio.RadioManager;

/** Mixtapes, festival songs and the live radio screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MixtapeFestivalRadioTest {
    /**
     * Shared by every test in the class and never reset between them, so checks read the newest
     * matching request through last(...) instead of assuming an empty record.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
        // Points the radio screen at this server's radio media path; it has to run after start(),
        // because base() is only known once the server is up.
        System.setProperty("mftga.radio", server.base() + "media/radio");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Consumes the activity's next started intent and fails if nothing was started or if a
     * different class was started. It then fully sets up the target with that intent so the target
     * receives its extras; a second call sees the intent started after this one.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Waits until the list holds exactly count children, because rows are added after the data
     * loads; a list that ends up with a different size never meets the wait. Each row's text is
     * read from its R.id.tvSname view.
     */
    private static List<TextView> rows(ViewGroup list, int count) throws InterruptedException {
        TestBackend.await("rows", () -> list.getChildCount() == count);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.getChildAt(i).findViewById(R.id.tvSname));
        }
        return rows;
    }

    /**
     * Puts a '|' after every row, so rows "A" and "B" give "A|B|" and an empty list gives ""; a
     * missing last row therefore changes the string too.
     */
    private static String text(List<TextView> rows) {
        StringBuilder b = new StringBuilder();
        for (TextView row : rows) {
            b.append(row.getText()).append('|');
        }
        return b.toString();
    }

    private static MusicLibraryFragment library() throws InterruptedException {
        MusicLibraryFragment library = Robolectric.buildActivity(MusicLibraryFragment.class).setup().get();
        // colorAdapter is set only once the colour data has arrived, and tests call its getView,
        // so they have to wait for it.
        TestBackend.await("colours", () -> library.colorAdapter != null);
        return library;
    }

    /** Opens the player from a list activity and waits for its tens report of the tens_id. */
    private static CurrentSongPlay play(Activity list, String tensId, String songId) throws InterruptedException {
        CurrentSongPlay player = open(list, CurrentSongPlay.class);
        // Matches on tens_id because earlier tests leave their own reports on the shared server;
        // song_id is then checked on that same latest request.
        TestBackend.await("report of " + tensId, () -> server.last("tens_song_played") != null
                && tensId.equals(server.last("tens_song_played").params.get("tens_id")));
        assertEquals(songId, server.last("tens_song_played").params.get("song_id"));
        Intent service = null;
        // Drains every started service intent and keeps the last one, which holds the link
        // actually sent; the space in the file name is encoded as %20.
        for (Intent next; (next = shadowOf(player).getNextStartedService()) != null; ) {
            service = next;
        }
        assertTrue(service.getStringExtra("sentAudioLink").endsWith("media/song%20" + songId + ".mp3"));
        return player;
    }

    @Test
    public void mixtapeColourChooserStackListPlaysMixtape() throws Exception {
        MusicLibraryFragment library = library();
        // Grid position 2 opens the mixtape chooser, and the same position travels on as the
        // "position" extra that is checked once the stack list opens.
        library.colorAdapter.getView(2, null, library.colorGrid).findViewById(R.id.lay_main).performClick();
        MixTapesActivity chooser = open(library, MixTapesActivity.class);
        List<TextView> choices = rows(chooser.findViewById(R.id.lay_List), 2);
        assertEquals("Stack MixTapes|Guest MixTapes|", text(choices));
        assertEquals("MixTapes", ((TextView) chooser.findViewById(R.id.txt_name_center)).getText());

        choices.get(0).performClick();
        TenSongsFragment stack = open(chooser, TenSongsFragment.class);
        assertEquals("2", stack.getIntent().getStringExtra("position"));
        List<TextView> mixtapes = rows(stack.songListLayout, 3);
        // The middle "• • •" row separates the two groups of mixtapes; tapping it must start no
        // activity.
        assertEquals("Stack Mix One|\u2022 \u2022 \u2022|Stack Mix Two|", text(mixtapes));
        mixtapes.get(1).performClick();
        assertEquals(null, shadowOf(stack).getNextStartedActivity());

        mixtapes.get(0).performClick();
        play(stack, "101", "1");
        // Playing mixtape 101 stores it as the running tens module. A chooser rebuilt from the
        // original intent then puts the current-playing marker in the Stack MixTapes row, which is
        // found through the marker's parent.
        assertEquals("101", TestBackend.prefs().getTensongsRunningModule());
        MixTapesActivity again = Robolectric.buildActivity(MixTapesActivity.class, chooser.getIntent()).setup().get();
        View marker = again.findViewById(R.id.img_current_playing);
        assertEquals("Stack MixTapes", ((TextView) ((ViewGroup) marker.getParent()).findViewById(R.id.tvSname)).getText());
    }

    @Test
    public void guestListPutsClubMixesFirstThenSeparator() throws Exception {
        TestBackend.prefs().setColorSelected("#FFEB3B");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenSongsFragment.class)
                .putExtra("Type", "Guest MixTapes").putExtra("position", "2");
        TenSongsFragment guest = Robolectric.buildActivity(TenSongsFragment.class, intent).setup().get();
        List<TextView> rows = rows(guest.songListLayout, 4);
        // Club mixes come before the separator and the plain guest mix comes after it; the
        // separator row gets no click listener.
        assertEquals("Guest Club Mix|Guest Club Mix Two|\u2022 \u2022 \u2022|Guest Mix|", text(rows));
        assertFalse(rows.get(2).hasOnClickListeners());
    }

    @Test
    public void festivalImageOpensFestivalListWhichPlays() throws Exception {
        MusicLibraryFragment library = library();
        // The festival image only becomes visible after the festival data loads, so tapping it
        // earlier would open nothing.
        TestBackend.await("festival image", () -> library.festivalImage.getVisibility() == View.VISIBLE);
        library.festivalImage.performClick();
        FestivalSongsFragment festival = open(library, FestivalSongsFragment.class);
        assertEquals("Summer Festival", festival.titleText.getText());
        // Opening the festival list stores the festival's colour as the selected colour.
        assertEquals("#FF5722", TestBackend.prefs().getColorSelected());
        List<TextView> items = rows(festival.listContainer, 2);
        assertEquals("Main Stage|Late Night Tent|", text(items));
        TestBackend.await("background", () -> festival.mainLayout.getBackground() instanceof BitmapDrawable);

        TestBackend.prefs().setColorId("16");
        items.get(0).performClick();
        CurrentSongPlay player = play(festival, "301", "8");
        // The player receives is_festival_flag 1 when it is opened from the festival list; 0 is
        // the value read back when the extra is absent.
        assertEquals(1, player.getIntent().getIntExtra("is_festival_flag", 0));
        // The festival refresh goes through tens_song_list for tens_id 301, so two such requests
        // are expected, while refresh_song_list is never requested by any test in this class.
        TestBackend.await("festival refresh", () -> server.received.stream()
                .filter(r -> r.path.equals("tens_song_list") && "301".equals(r.params.get("tens_id"))).count() == 2);
        assertNull(server.last("refresh_song_list"));
    }

    @Test
    public void radioStreamStartsStopsAndHidesNextForBroadcast() throws Exception {
        // Gives the shadow media player a source for the radio URL, with a duration of 60000 ms
        // and a preparation delay of 0 ms, so the stream can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base() + "media/radio"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        TestBackend.prefs().setColorSelected("#000000");
        List<String> events = new ArrayList<>();
        // The listener records callbacks in order; the same manager may have logged earlier
        // events, so the later check slices the list from the first "loading".
        RadioManager.with(RuntimeEnvironment.getApplication()).registerListener(new RadioListener() {
            public void onRadioLoading() { events.add("loading"); }
            public void onRadioConnected() { events.add("connected"); }
            public void onRadioStarted() { events.add("started"); }
            public void onRadioStopped() { events.add("stopped"); }
            public void onMetaDataReceived(String s, String s2) { }
            public void onError() { events.add("error"); }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentRadioPlay.class)
                .putExtra("main_name", "Broadcast");
        CurrentRadioPlay radio = Robolectric.buildActivity(CurrentRadioPlay.class, intent).setup().get();
        // With main_name "Broadcast" the next button is hidden, and nothing plays until the start
        // delay has passed.
        assertEquals(View.GONE, radio.findViewById(R.id.btn_next).getVisibility());
        assertFalse(radio.radioPlayer.isPlaying());

        // The stream starts after a five-second delay on the main looper; idling for that long
        // runs the queued start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.await("stream started", () -> events.contains("started"));
        assertTrue(radio.radioPlayer.isPlaying());

        // The volume button toggles the stream itself: the first tap stops it at once, and the
        // second tap reloads and starts it again.
        radio.volumeButton.performClick();
        assertTrue(events.contains("stopped"));
        assertFalse(radio.radioPlayer.isPlaying());
        radio.volumeButton.performClick();
        TestBackend.await("stream restarted", () -> radio.radioPlayer.isPlaying());
        assertEquals("[loading, started, stopped, loading, started]",
                events.subList(events.indexOf("loading"), events.size()).toString());
        radio.findViewById(R.id.btn_plusVolume).performClick();
        radio.findViewById(R.id.btn_minusVolume).performClick();
        // Disconnects so that the final check starts from a stopped player.
        radio.radioPlayer.disconnect();

        // Left within the five seconds before its start: the stream stays off.
        Robolectric.buildActivity(CurrentRadioPlay.class, intent).setup().pause().stop().destroy();
        // Idling past the five-second mark shows that the start was dropped when the screen was
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(radio.radioPlayer.isPlaying());
    }
}
