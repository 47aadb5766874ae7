/*
 * Robolectric tests drive the launcher SplaceScreen and FirstActivity against a BackendServer that
 * TestBackend starts once for the class. They check which activity each stored-preference state
 * opens and what the landing screen sends to the server. Each test writes preferences through
 * TestBackend.prefs() before splash() starts the splash, so the splash routes by them. Replies
 * that arrive in the background are awaited with TestBackend.await, and server.last(name) returns
 * the parameters of the latest call to that endpoint.
 */
package com.lanvafen.mftga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvafen.mftga.fragments.MusicLibraryFragment;
import com.lanvafen.mftga.fragments.NewPaymentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** The launcher, the splash routing and the landing screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the splash from the launcher intent, lets its delay pass, and returns the splash. */
    private static SplaceScreen splash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early when the manifest's launcher is missing or is not SplaceScreen, so the
        // routing tests start from the real entry point.
        assertNotNull("no launcher activity in the manifest", launch);
        assertEquals(SplaceScreen.class.getName(), launch.getComponent().getClassName());
        SplaceScreen splash = Robolectric.buildActivity(SplaceScreen.class, launch).setup().get();
        // Moves the main looper's clock on three seconds so the splash's delayed routing runs
        // before the caller looks at the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherReachesLandingScreenWithServedTitle() throws Exception {
        SplaceScreen splash = splash();
        Intent landing = next(splash, FirstActivity.class);
        // On the landing route the splash finishes itself, unlike the library routes checked
        // below.
        assertTrue(splash.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, landing).setup().get();
        // The title is served by the backend, so the test waits for it instead of reading it right
        // after setup.
        TestBackend.await("title", () -> first.titleText.getText().toString().equals("Music for busy people"));
        assertEquals(View.VISIBLE, first.titleLayout.getVisibility());
        TestBackend.await("title loader hidden", () -> first.titleLoader.getVisibility() == View.GONE);
        // No stored user: nothing else is opened, and the device token was issued and stored.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        assertFalse(TestBackend.prefs().getDeviceToken().isEmpty());
        System.out.println("Landing screen shows:" + shownText(first.getWindow().getDecorView()));
    }

    /** The texts of the visible views, in layout order (the README's start command prints them). */
    private static String shownText(View view) {
        // An invisible view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Any TextView subclass, such as a button, is printed and not descended into.
        if (view instanceof android.widget.TextView) {
            return " [" + ((android.widget.TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(shownText(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void storedUserWithDaysLeftGoesFromSplashToLibrary() {
        // With a stored user and no logout flag, the splash goes straight to the library and stays
        // open beneath it.
        TestBackend.prefs().setUserId("1");
        SplaceScreen splash = splash();
        next(splash, MusicLibraryFragment.class);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void landingScreenSendsUserWithDaysLeftToLibrary() throws Exception {
        // A user who logged in again after a logout: the splash opens the landing screen, which checks.
        TestBackend.prefs().setLoggedOut(true);
        TestBackend.prefs().setUserId("1");
        // The landing screen is built from the intent the splash started, so it gets whatever the
        // splash routing put in it.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next(splash(), FirstActivity.class))
                .setup().get();
        // The landing screen finishes once the subscription check has routed the user, so
        // finishing means the next intent has been recorded.
        TestBackend.await("subscription check", first::isFinishing);
        next(first, MusicLibraryFragment.class);
        // The trial reply for user 1 is stored: 10 days left, switch off and streaming quality 0.
        assertEquals("10", TestBackend.prefs().getRemainingDays());
        assertEquals("off", TestBackend.prefs().getSwitchValue());
        assertEquals("0", TestBackend.prefs().getStreamingQuality());
        assertEquals("1", server.last("user_trial_details").params.get("user_id"));
        // The device token update goes out separately and can come after the routing, so it needs
        // its own wait; it must carry the token that was stored.
        TestBackend.await("device token sent", () -> server.last("update_device_token") != null);
        assertEquals(TestBackend.prefs().getDeviceToken(), server.last("update_device_token").params.get("device_token"));
    }

    @Test
    public void landingScreenSendsUserWithoutDaysToPayment() throws Exception {
        TestBackend.prefs().setLoggedOut(true);
        // User 2 gets 0 days back and is routed to payment instead of the library.
        TestBackend.prefs().setUserId("2");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next(splash(), FirstActivity.class))
                .setup().get();
        TestBackend.await("subscription check", first::isFinishing);
        next(first, NewPaymentActivity.class);
        assertEquals("0", TestBackend.prefs().getRemainingDays());
    }

    @Test
    public void splashRouting() {
        // Logged out wins over a stored user.
        TestBackend.prefs().setLoggedOut(true);
        TestBackend.prefs().setUserId("1");
        next(splash(), FirstActivity.class);

        // No user: landing screen, or payment when the stored days have run out.
        TestBackend.prefs().setLoggedOut(false);
        TestBackend.prefs().setUserId("");
        next(splash(), FirstActivity.class);
        // With no user and "0" stored days, payment replaces the landing screen and the splash
        // finishes.
        TestBackend.prefs().setRemainingDays("0");
        SplaceScreen expired = splash();
        next(expired, NewPaymentActivity.class);
        assertTrue(expired.isFinishing());

        // Radio-only (demo) use: straight to the library, the splash stays below it.
        TestBackend.prefs().setRadioOnly(true);
        // Radio-only is set on top of the earlier steps (no logout, empty id, "0" days), so it
        // outranks the expired-days route to payment.
        SplaceScreen demo = splash();
        next(demo, MusicLibraryFragment.class);
        assertFalse(demo.isFinishing());
    }

    @Test
    public void dynamicLinkReferenceIsSubmitted() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class)
                .setData(android.net.Uri.parse("https://stack.example/join?id=inf7&reference_id=ref42"));
        // No preferences are set first; the reference_id from the link's query must reach the
        // reference_status endpoint unchanged.
        Robolectric.buildActivity(FirstActivity.class, link).setup();
        TestBackend.await("reference submitted", () -> server.last("reference_status") != null);
        assertEquals("ref42", server.last("reference_status").params.get("reference_id"));
    }
}
