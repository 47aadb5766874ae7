package com.lanvafen.mftga;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvafen.mftga.helper.UserPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The stand-in backend for one test class (start in @BeforeClass, stop in @AfterClass), and bounded waits. */
public final class TestBackend {

    private TestBackend() {
    }

    /** AppHelper reads mftga.api once, when it is first loaded: later classes reuse that port. */
    public static BackendServer start() throws Exception {
        String base = System.getProperty("mftga.api");
        // Reuses the port of an earlier class's property so the address the app already holds
        // still reaches a live server; with no property it passes 0, the usual request for any
        // free port.
        BackendServer server = new BackendServer(base == null ? 0 : URI.create(base).getPort());
        System.setProperty("mftga.api", server.base());
        // Both properties are set from the new server, so the tracker address and the API base
        // always name the same port.
        System.setProperty("isite.tracker", "http://127.0.0.1:" + server.port());
        return server;
    }

    public static UserPreferences prefs() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps a form's day row and picks 5 March 1990 in the date dialog it opens. */
    public static void pickBirthDate(Activity form) {
        form.findViewById(R.id.lay_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback update the form before the caller reads or submits it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once;
        // fail throws, which ends the loop on timeout.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives request threads time to answer between looper passes.
            Thread.sleep(20);
        }
    }
}
