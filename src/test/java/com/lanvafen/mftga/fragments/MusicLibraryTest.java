/*
 * Exercises the colour grid, auto-play, the song player and myPlayService, with a new backend
 * server for each test. Robolectric records started services but does not run them. pump()
 * therefore takes myPlayService start and stop intents from the application shadow, drives a
 * single ServiceController with them, and remembers the last link sent. until() and pass()
 * alternate pump with main-looper idling, so that player, service and server replies move forward
 * together. Every song source is registered with ShadowMediaPlayer as 2000 ms long, so advancing
 * the clock past 2000 ms ends the song that is playing.
 */
package com.lanvafen.mftga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lanvafen.mftga.Globals;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;
import com.lanvafen.mftga.manager.myPlayService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The library grid, its auto-play and the song player against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    /**
     * Replaced in every setUp; it is static so that the static link() can build URLs from its
     * base.
     */
    private static BackendServer server;
    /**
     * The one running play service, or null when none is running. It is created on the first start
     * intent, reused for later ones, and destroyed on a stop intent.
     */
    private ServiceController<myPlayService> service;
    /**
     * sentAudioLink of the most recently pumped start intent, which is the song the service was
     * last told to play.
     */
    private String lastLink;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh server per test: it keeps each user's last played song, where the player starts. */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        JSONArray songs = server.data.getJSONObject("music").getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            // Each song URL gets a duration of 2000 ms and a preparation delay of 10 ms; a source
            // with no registered info cannot be prepared by the shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link(songs.getJSONObject(i).getString("id"))),
                    new ShadowMediaPlayer.MediaInfo(2000, 10));
        }
        // The player reads and writes these static fields, so they are reset to keep one test's
        // queue and index from carrying into the next.
        Globals.isPlayerOpen = false;
        Globals.currentSong = null;
        Globals.currentSongIndex = 0;
        Globals.songList = new java.util.ArrayList<>();
        // User 1 reaches the library, while user 2 is sent to payment. The switch starts "off",
        // and nextSkipsBySwitchAndReportsOneBatch turns it on.
        TestBackend.prefs().setUserId("1");
        TestBackend.prefs().setSwitchValue("off");
    }

    private static String link(String songId) {
        return server.base() + "media/song%20" + songId + ".mp3";
    }

    /** Runs started and stopped play services, as the system would. */
    private void pump() {
        org.robolectric.shadows.ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Stops are handled before starts, so a stop followed by a start in the same turn destroys
        // the old service and then creates a new one, rather than destroying the new one.
        for (Intent i; (i = app.getNextStoppedService()) != null; ) {
            if (i.getComponent().getClassName().equals(myPlayService.class.getName()) && service != null) {
                service.destroy();
                service = null;
            }
        }
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(myPlayService.class.getName())) {
                // Every start intent is delivered as startCommand with flags 0 and startId 1, to
                // the same controller while one exists.
                service = service == null ? Robolectric.buildService(myPlayService.class, i).create() : service;
                service.withIntent(i).startCommand(0, 1);
                lastLink = i.getStringExtra("sentAudioLink");
            }
        }
    }

    /** Like TestBackend.await with a wider bound (first loads are slow), running services between turns. */
    private void until(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 30 s. pump runs both before and after idle, so a service
        // started by a looper task runs within the same turn.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pump();
            shadowOf(Looper.getMainLooper()).idle();
            pump();
        }
    }

    /**
     * Moves the main-looper clock forward by millis; for example, pass(2100) goes past a 2000 ms
     * song, so its completion fires and the next start is pumped.
     */
    private void pass(long millis) {
        pump();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        pump();
    }

    private boolean muted() {
        // Reads the service's private "muted" field by reflection; a service must already have
        // been pumped, or service is null.
        return org.robolectric.util.ReflectionHelpers.getField(service.get(), "muted");
    }

    private String played(String path) {
        // The song_id of the newest request to path, or null when none has arrived yet.
        BackendServer.Received r = server.last(path);
        return r == null ? null : r.params.get("song_id");
    }

    private MusicLibraryFragment library() throws Exception {
        MusicLibraryFragment ml = Robolectric.buildActivity(MusicLibraryFragment.class).setup().get();
        // Auto-play has finished once the service has received song 1's link and the grid adapter
        // is in place.
        until("auto-play", () -> link("1").equals(lastLink) && ml.colorAdapter != null);
        return ml;
    }

    /**
     * Kept so that a test can take the latest player through pause, stop and destroy later on.
     */
    private ActivityController<CurrentSongPlay> player;

    private CurrentSongPlay open(MusicLibraryFragment ml, int row) {
        ml.colorGrid.getAdapter().getView(row, null, ml.colorGrid).findViewById(R.id.lay_main).performClick();
        // Only onCreate runs before the first pump, so the service stop issued there is handled
        // before the rest of the lifecycle starts new work.
        player = Robolectric.buildActivity(CurrentSongPlay.class, shadowOf(ml).getNextStartedActivity()).create();
        pump(); // the player stopped in onCreate goes before the song list reply, as on a device
        return player.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** Opens Slow (2 silent, 4, 6 silent, 1) and waits for the refreshed batch to join its queue. */
    private CurrentSongPlay openSlowWithGrownQueue(MusicLibraryFragment ml) throws InterruptedException {
        CurrentSongPlay csp = open(ml, 1);
        // Waits until song 4 is playing and the queue holds 8 entries: the four songs of Slow
        // followed by the refreshed batch of the same four.
        until("queue grown", () -> link("4").equals(lastLink) && csp.songs.size() == 8);
        return csp;
    }

    @Test
    public void gridShownDefaultColourPlaysAndEndedSongAdvancesOnce() throws Exception {
        MusicLibraryFragment ml = library();
        // The grid shows seven colours, and auto-play asks for the default colour id 16.
        assertEquals(7, ml.colorAdapter.getCount());
        assertEquals("16", server.last("song_list_user").params.get("color_id"));
        until("reported", () -> "1".equals(played("song_played")));
        // Two passes totalling 5100 ms end on song 3 at queue index 1; the index shows the ended
        // song advanced the queue only once.
        pass(2100);
        pass(3000);
        assertEquals(link("3"), lastLink);
        assertEquals(1, Globals.currentSongIndex);
        until("next reported", () -> "3".equals(played("song_played")));
    }

    @Test
    public void noDaysLeftOpensPayment() throws Exception {
        TestBackend.prefs().setUserId("2");
        MusicLibraryFragment ml = Robolectric.buildActivity(MusicLibraryFragment.class).setup().get();
        // User 2 has no days left, so the library finishes itself and starts NewPaymentActivity.
        until("payment", ml::isFinishing);
        assertEquals(NewPaymentActivity.class.getName(), shadowOf(ml).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioOnlyGetsRadioColourFirstAndJoinDialog() throws Exception {
        TestBackend.prefs().setRadioOnly(true);
        MusicLibraryFragment ml = library();
        // In radio-only mode Radio sits at grid position 0. Tapping position 1 shows the join
        // dialog and starts no activity.
        assertEquals("Radio", ((android.widget.TextView) ml.colorGrid.getAdapter().getView(0, null, ml.colorGrid)
                .findViewById(R.id.txt_name)).getText().toString());
        ml.colorGrid.getAdapter().getView(1, null, ml.colorGrid).findViewById(R.id.lay_main).performClick();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes_please));
        assertNull(shadowOf(ml).getNextStartedActivity());
    }

    @Test
    public void colourTapPlaysNotSkippedSongAndSongEndAdvancesOnce() throws Exception {
        MusicLibraryFragment ml = library();
        CurrentSongPlay csp = open(ml, 1);
        // Row 1 is Slow, whose queue is 2, 4, 6, 1; song 2 is silent, so playback begins with song
        // 4 at index 1.
        until("player", () -> link("4").equals(lastLink));
        until("reported", () -> "4".equals(played("song_played")));
        assertEquals("20", server.last("song_played").params.get("color_id"));
        assertEquals("Slow River", csp.txtTitle.getText().toString());
        assertEquals("Nora Vale", csp.txtArtist.getText().toString());
        assertEquals("5:20", csp.txtTime.getText().toString());
        assertEquals(csp.getResources().getColor(R.color.white), csp.txtTitle.getCurrentTextColor());
        pass(2100);
        pass(2000);
        // After 4100 ms song 4 has ended, silent song 6 is passed over, and song 1 plays at index
        // 3.
        assertEquals(link("1"), lastLink);
        assertEquals(3, Globals.currentSongIndex);
        csp.onBackPressed();
        String before = lastLink;
        CurrentSongPlay again = open(ml, 1);
        pass(0);
        // Reopening the colour that is already playing passes module_change "no". The player shows
        // the current song and sends no new link to the service.
        assertEquals("no", again.getIntent().getStringExtra("module_change"));
        assertEquals("Morning Light", again.txtTitle.getText().toString());
        assertEquals(before, lastLink);
    }

    @Test
    public void reopenAfterQueueGrewShowsPlayingSongAndPlaysOn() throws Exception {
        MusicLibraryFragment ml = library();
        CurrentSongPlay csp = openSlowWithGrownQueue(ml);
        csp.nextButton.performClick();
        csp.nextButton.performClick();
        pass(0);
        // Starting from index 1, the first next lands on song 1 at index 3, skipping silent 6. The
        // second next skips silent 2 at index 4 and lands on song 4 at index 5.
        assertEquals(5, Globals.currentSongIndex);
        csp.onBackPressed();
        player.pause().stop().destroy();
        CurrentSongPlay again = open(ml, 1);
        pass(0);
        assertEquals("Slow River", again.txtTitle.getText().toString());
        pass(2100);
        pass(2000);
        // Song 4 ends after 4100 ms, silent song 6 at index 6 is skipped, and song 1 plays at
        // index 7.
        assertEquals(7, Globals.currentSongIndex);
        assertEquals(link("1"), lastLink);
    }

    @Test
    public void songEndAfterNextReportsTheSongThatPlays() throws Exception {
        CurrentSongPlay csp = openSlowWithGrownQueue(library());
        csp.nextButton.performClick();
        pass(1000);
        until("batch", () -> "1".equals(played("song_played")));
        pass(1100);
        until("song end report", () -> !"1".equals(played("song_played")));
        // After song 1 ends, the report names song 4, the song that actually plays next, rather
        // than the skipped silent song at index 4.
        assertEquals("4", played("song_played"));
    }

    @Test
    public void nextSkipsBySwitchAndReportsOneBatch() throws Exception {
        CurrentSongPlay csp = open(library(), 1);
        until("player", () -> link("4").equals(lastLink));
        csp.nextButton.performClick();
        pass(0);
        // With the switch off, next from song 4 skips silent song 6 and lands on song 1.
        assertEquals(link("1"), lastLink);
        ((android.widget.CompoundButton) csp.findViewById(R.id.switch_btn)).setChecked(true);
        assertEquals("on", TestBackend.prefs().getSwitchValue());
        csp.nextButton.performClick();
        pass(1000);
        // With the switch on, silent song 2 is no longer skipped, and both song ids are reported
        // in one request as "1,2".
        assertEquals(link("2"), lastLink);
        until("batch", () -> "1,2".equals(played("song_played")));
    }

    @Test
    public void nextWithEverySongFlaggedStopsAfterOneRound() throws Exception {
        JSONArray songs = server.data.getJSONObject("music").getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            songs.getJSONObject(i).put("is_silent", "1");
        }
        CurrentSongPlay csp = open(library(), 1);
        until("player", () -> link("2").equals(lastLink));
        csp.nextButton.performClick();
        pass(0);
        assertEquals(1, Globals.currentSongIndex);
        // When every song is flagged, next goes around the queue once and stops at index 1 on song
        // 4, instead of looping forever.
        assertEquals(link("4"), lastLink);
    }

    @Test
    public void muteAndVolume() throws Exception {
        MusicLibraryFragment ml = library();
        View mute = ml.colorGrid.getAdapter().getView(0, null, ml.colorGrid).findViewById(R.id.tbVolume);
        // The mute toggle on grid row 0 sets both the preference and the service's own flag, and
        // idle lets the service apply the change.
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.prefs().isMuted() && muted());
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!TestBackend.prefs().isMuted() && !muted());
        CurrentSongPlay csp = open(ml, 1);
        until("player", () -> link("4").equals(lastLink));
        csp.volumeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.prefs().isMuted() && muted());
        assertEquals(R.drawable.mute, shadowOf(csp.volumeButton.getBackground()).getCreatedFromResId());
        csp.plusVolumeButton.performClick();
        csp.minusVolumeButton.performClick();
        csp.volumeButton.performClick();
        AudioManager audio = (AudioManager) csp.getSystemService(Context.AUDIO_SERVICE);
        // System volume changes reach the player through a settings content-observer notification:
        // volume 5 leaves the player unmuted and volume 0 mutes it, while the icon stays on the
        // mute drawable.
        for (int volume : new int[] {5, 0}) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            csp.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(volume == 0, TestBackend.prefs().isMuted());
        }
        assertEquals(R.drawable.mute, shadowOf(csp.volumeButton.getBackground()).getCreatedFromResId());
    }

    /** Runs the drawer's slide, which Robolectric does not draw. */
    private static void settle(MusicLibraryFragment ml) {
        // Fifty steps of 20 ms give 1 s of looper time; computeScroll is called at each step so
        // that the drawer's scroller actually moves.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ml.drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerAndBack() throws Exception {
        MusicLibraryFragment ml = library();
        ml.menuText.performClick();
        settle(ml);
        assertTrue(ml.drawerLayout.isDrawerOpen(ml.navView));
        // The first back only closes the open drawer. After My Account has started, a back with
        // the drawer closed sets isMovingToBackground.
        ml.onBackPressed();
        settle(ml);
        assertTrue(!ml.drawerLayout.isDrawerOpen(ml.navView));
        ml.myAccountText.performClick();
        assertEquals(MyAccount.class.getName(), shadowOf(ml).getNextStartedActivity().getComponent().getClassName());
        ml.onBackPressed();
        assertTrue(ml.isMovingToBackground);
    }
}
