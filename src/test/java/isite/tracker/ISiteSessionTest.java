/*
 * Robolectric tests of ISiteSession against a fresh local BackendServer for each test, reached
 * through the isite.tracker system property. Start pings arrive on webtrack.ashx and events on
 * mousetrack.ashx. Because the server runs on its own threads, every check polls the received
 * requests through awaitRequests, which idles the main looper between polls.
 */
package isite.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvafen.mftga.util.AnalyticsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ISiteSessionTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reads back. A new server per
        // test means request counts start at zero.
        server = new BackendServer(0);
        // Set before any session is created in the tests, and cleared in tearDown so the address
        // does not reach other test classes.
        System.setProperty("isite.tracker", "http://127.0.0.1:" + server.port());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("isite.tracker");
    }

    @Test
    public void startPingTagsFirstLaunchOnlyAndClickIsSent() {
        ISiteSession session = AnalyticsHelper.getTracker(activity);
        // Creating the tracker sends one start ping. The first launch carries sgcmptag3 "1ST".
        BackendServer.Received start = awaitRequests("webtrack.ashx", 1).get(0);
        assertEquals("1ST", start.params.get("sgcmptag3"));
        assertEquals("AD_00000000-0000-0000-0000-000000000000", start.params.get("shh"));

        session.trackEvent(Action.CLICK, "txt_enter", "Enter");
        BackendServer.Received click = awaitRequests("mousetrack.ashx", 1).get(0);
        assertEquals("click", click.params.get("ev"));
        // plk is sent twice (detail, then label); the stand-in keeps the last value.
        assertEquals("txt_enter", click.params.get("plk"));
        // The log line may be written after the request arrives, so it is polled too rather than
        // checked once.
        await("interaction logged", () -> ShadowLog.getLogsForTag("iSiteSDK").stream()
                .anyMatch(l -> l.msg.equals("iSiteSDK : Application interaction txt_enter Enter")));

        AnalyticsHelper.getTracker(activity);
        // The second getTracker call sends a second start ping. get(1) is that ping in arrival
        // order, and its empty sgcmptag3 shows the first-launch tag is sent only once.
        assertEquals("", awaitRequests("webtrack.ashx", 2).get(1).params.get("sgcmptag3"));
    }

    @Test
    public void lifecycleSendsSuspendReactivateClose() {
        ISiteSession session = AnalyticsHelper.getTracker(activity);
        awaitRequests("webtrack.ashx", 1);
        session.onPause();
        session.onResume();
        session.onDestroy();
        List<String> events = new ArrayList<>();
        // The list follows arrival order at the server, so this also depends on the three events
        // reaching it in the order they were called.
        for (BackendServer.Received r : awaitRequests("mousetrack.ashx", 3)) {
            events.add(r.params.get("ev"));
        }
        assertEquals(Arrays.asList("suspend", "reActivate", "close"), events);
    }

    @Test
    public void missingLocationPermissionTurnsLocationTrackingOff() {
        // No location permission is granted to this activity, so creating the session turns
        // tracking off, changes cmpTag1Secondary from "1" to "0" and marks the request sent.
        TrackingRequest request = new TrackingRequest("", "", "", "", "", "", "", "", true);
        request.setCmpTag1Secondary("1");
        new ISiteSession(activity, request);
        BackendServer.Received start = awaitRequests("webtrack.ashx", 1).get(0);
        assertFalse(request.isTrackingEnabled());
        assertEquals("0", request.getCmpTag1Secondary());
        assertTrue(request.isSent());
        // sgcmptag1 is sent twice (cmpTag1, then cmpTag1Secondary); the stand-in keeps the last value.
        assertEquals("0", start.params.get("sgcmptag1"));
        assertEquals("", start.params.get("blat"));
    }

    private List<BackendServer.Received> requests(String path) {
        List<BackendServer.Received> hits = new ArrayList<>();
        // The list is a synchronizedList that server threads append to, so iterating over it needs
        // its lock held by hand.
        synchronized (server.received) {
            for (BackendServer.Received r : server.received) {
                if (r.path.equals(path)) {
                    hits.add(r);
                }
            }
        }
        return hits;
    }

    private List<BackendServer.Received> awaitRequests(String path, int count) {
        await(count + " x " + path, () -> requests(path).size() >= count);
        // Returns a new snapshot taken after the wait, which may already hold more than count
        // matching requests.
        return requests(path);
    }

    /** Runs the main looper until done holds, for at most about 10 seconds. */
    private void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test once the deadline passes. The condition is checked before this, so an
            // already-true condition never fails.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Runs work posted to the main thread, such as callbacks and log writes, which would
            // otherwise never run under Robolectric's paused looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
