package com.lanvafen.mftga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.SplaceScreen;
import com.lanvafen.mftga.TestBackend;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.CallbackService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

/** Login, forgotten password, demo access, register, logout and forced logout against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOutEverywhere() throws Exception {
        // Clearing received makes server.last see only this test's requests.
        server.received.clear();
        for (int i = 0; i < 2; i++) {
            // Index 0 is anna and index 1 is ben; the helpers below log in as these two.
            user(i).put("logged_in", false).put("device_token", "");
        }
    }

    private static JSONObject user(int i) throws Exception {
        // Returns the backend's live record, so puts here change what the server answers next.
        return server.data.getJSONArray("users").getJSONObject(i);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent started(Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it pulled, since the lambda
        // cannot assign a local.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the queue, so each call waits for a newer start than the
        // last one taken.
        TestBackend.await(type.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private static Intent callbackService(boolean stopped) {
        // Drains the started or stopped service queue until a CallbackService intent appears;
        // other intents are consumed and lost, and null means none was queued.
        for (Intent i; (i = stopped ? shadowOf(app()).getNextStoppedService() : shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(CallbackService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Waits for a showing dialog whose view id holds text, and returns it. */
    private static Dialog dialog(int id, String text) throws InterruptedException {
        TestBackend.await(text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed or lack this view, so both are checked
            // before reading its text.
            View v = d == null || !d.isShowing() ? null : d.findViewById(id);
            return v != null && text.equals(((TextView) v).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static EnterFragment enterFromLanding() throws InterruptedException {
        // The landing screen's enter link starts EnterFragment, which open then builds from that
        // intent.
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.txt_enter).performClick();
        return open(EnterFragment.class);
    }

    private static void login(EnterFragment enter, String email, String password) {
        enter.emailField.setText(email);
        enter.passwordField.setText(password);
        enter.enterText.performClick();
    }

    private static void assertUsable(EnterFragment enter) {
        assertEquals(View.GONE, enter.loaderLayout.getVisibility());
        assertTrue(enter.enterText.isEnabled());
    }

    private static void fill(JoinFragment join, String first, String email, String password, String confirm) {
        join.firstNameField.setText(first);
        join.surnameField.setText("Dunn");
        join.emailField.setText(email);
        join.passwordField.setText(password);
        join.confirmPasswordField.setText(confirm);
        // Index 3 picks a fixed source entry; idling lets the selection listener run so the form's
        // validity is up to date before the caller reads it.
        join.hearPlaceSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRefusesWrongPasswordThenOpensLibrary() throws Exception {
        EnterFragment enter = enterFromLanding();
        login(enter, "anna@example.com", "wrong");
        // The refusal dialog must be closed with OK before the form is checked as usable again.
        dialog(R.id.txt_msg, "Invalid email or password").findViewById(R.id.txt_ok).performClick();
        assertUsable(enter);
        login(enter, "anna@example.com", "secret1");
        started(MusicLibraryFragment.class);
        assertTrue(enter.isFinishing());
        UserPreferences prefs = TestBackend.prefs();
        assertEquals("1", prefs.getUserId());
        // The callback interval of 60 comes from the login reply, not from a default set by this
        // test.
        assertEquals(60, prefs.getCallbackTime());
        // The token on the server record must match the one on the device.
        assertEquals(prefs.getDeviceToken(), user(0).getString("device_token"));
    }

    @Test
    public void loginFormRulesFailuresAndNoDaysLeftGoesToPayment() throws Exception {
        EnterFragment enter = Robolectric.buildActivity(EnterFragment.class).setup().get();
        enter.emailField.setText("ben@example.com");
        enter.enterText.performClick();
        // With only the email filled the form is not yet complete; filling the password flips
        // formFilled at once, without a click.
        assertFalse(enter.formFilled);
        enter.passwordField.setText("secret2");
        assertTrue(enter.formFilled);
        enter.emailField.setText("ben@example");
        enter.enterText.performClick();
        // A malformed email is caught on the device with a toast, before any request.
        assertEquals("Please check email", ShadowToast.getTextOfLatestToast());
        enter.emailField.setText("ben@example.com");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        enter.enterText.performClick();
        dialog(R.id.txt_title, "No Internet Connection").findViewById(R.id.txt_ok).performClick();
        // Offline, the no-connection dialog appears and no login request reaches the server.
        assertNull(server.last("user_login"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // routes is the server's live map, read by reflection, so a put changes the next reply
        // until the real route is put back.
        Map<String, BackendServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        BackendServer.Route real = routes.get("user_login");
        // The replacement reply's toString gives Error instead of a JSON object, and the screen
        // must answer with Unable to login.
        routes.put("user_login", p -> new JSONObject() { @Override public String toString() { return "Error"; } });
        enter.enterText.performClick();
        dialog(R.id.txt_msg, "Unable to login").findViewById(R.id.txt_ok).performClick();
        assertUsable(enter);
        routes.put("user_login", real);
        enter.enterText.performClick();
        // Going offline right after the click, before the looper runs, must still end in the
        // no-connection dialog with the form usable.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog(R.id.txt_title, "No Internet Connection");
        assertUsable(enter);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Clears ben's flag in case the previous attempt reached the server, so this login is not
        // refused as account in use.
        user(1).put("logged_in", false);
        enter.enterText.performClick();
        started(NewPaymentActivity.class);
        // Ben's login reply leaves zero days, which sends him to the payment screen and stores
        // "0".
        assertEquals("0", TestBackend.prefs().getRemainingDays());
    }

    @Test
    public void accountInUseAsksThenForcedLoginTakesOver() throws Exception {
        user(0).put("logged_in", true);
        EnterFragment enter = Robolectric.buildActivity(EnterFragment.class).setup().get();
        login(enter, "anna@example.com", "secret1");
        String detail = "This account is in use on another device. Log in here and log out there?";
        AlertDialog ask = (AlertDialog) dialog(android.R.id.message, detail);
        // The negative button must only close the question and leave the form ready for another
        // try.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertUsable(enter);
        enter.enterText.performClick();
        ((AlertDialog) dialog(android.R.id.message, detail)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(MusicLibraryFragment.class);
        // Only the positive answer sends is_forcefull as "1", and it ends on the library screen.
        assertEquals("1", server.last("user_login").params.get("is_forcefull"));
    }

    @Test
    public void forgotPasswordAnswersKnownUnknownAndMalformedEmail() throws Exception {
        Robolectric.buildActivity(EnterFragment.class).setup().get().forgotPwdText.performClick();
        ForgotPwdFragment forgot = open(ForgotPwdFragment.class);
        forgot.emailField.setText("anna@example.com");
        forgot.sendText.performClick();
        dialog(R.id.txt_msg, "A password reminder has been sent to your email address")
                .findViewById(R.id.txt_ok).performClick();
        forgot.emailField.setText("nobody@example.com");
        forgot.sendText.performClick();
        // The unknown-email toast follows a server reply, so it needs a wait; the malformed one
        // below appears at once, before any request.
        TestBackend.await("toast", () -> "No account uses this email address".equals(ShadowToast.getTextOfLatestToast()));
        forgot.emailField.setText("nobody");
        forgot.sendText.performClick();
        assertEquals("please check email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoAccessOpensLibraryRadioOnly() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.txt_join).performClick();
        PreJoinFragment pre = open(PreJoinFragment.class);
        // The full option leads to registration, while the broadcast option shows a demo dialog
        // and opens the library in radio-only mode.
        pre.fullView.performClick();
        started(JoinFragment.class);
        pre.broadcastView.performClick();
        dialog(R.id.txt_title, "Demo Only").findViewById(R.id.txt_ok).performClick();
        started(MusicLibraryFragment.class);
        assertTrue(TestBackend.prefs().isRadioOnly());
    }

    @Test
    public void registerNewEmailThenExistingEmail() throws Exception {
        // loggedEvents is a static list, so it is cleared to make the index read below count from
        // this test only.
        AppEventsLogger.loggedEvents.clear();
        JoinFragment join = Robolectric.buildActivity(JoinFragment.class).setup().get();
        // The birthday-code banner appears only after the backend's promo reply arrives.
        TestBackend.await("promo", () -> join.birthdayCodeLayout.getVisibility() == View.VISIBLE);
        assertEquals("Birthday code: one month free", join.birthdayCodeText.getText().toString());
        fill(join, "Cara", "cara@example.com", "pw1", "pw1");
        assertTrue(join.formValid);
        join.findViewById(R.id.lay_check_male).performClick();
        TestBackend.pickBirthDate(join);
        join.joinText.performClick();
        started(MusicLibraryFragment.class);
        // Sex and birth date reach the register request as "male" and 1990-03-05, the date picked
        // by pickBirthDate.
        assertEquals("male", server.last("register").params.get("sex"));
        assertEquals("1990-03-05", server.last("register").params.get("bdate"));
        assertTrue(join.isFinishing());
        assertEquals("7", TestBackend.prefs().getRemainingDays());
        // Index 1 is the second event logged since the clear above.
        assertEquals("colors", AppEventsLogger.loggedEvents.get(1).getString("_eventName"));
        // A second registration with the same email is refused by the server with a dialog, and
        // the join button is enabled again.
        JoinFragment again = Robolectric.buildActivity(JoinFragment.class).setup().get();
        fill(again, "Cara", "cara@example.com", "pw1", "pw1");
        again.joinText.performClick();
        dialog(R.id.txt_title, "Email already exists").findViewById(R.id.txt_ok).performClick();
        assertTrue(again.joinText.isEnabled());
    }

    @Test
    public void joinFormRulesAndServerError() throws Exception {
        JoinFragment join = Robolectric.buildActivity(JoinFragment.class).setup().get();
        join.emailField.setText("dan@example.com");
        assertFalse(join.formValid);
        // Names of blank spaces still reach the local email and password checks, which reject the
        // malformed email with a toast.
        fill(join, "  ", "dan@example", "pw1", "pw1");
        join.joinText.performClick();
        assertEquals("please check email and passwords", ShadowToast.getTextOfLatestToast());
        fill(join, "  ", "dan@example.com", "pw1", "pw2");
        join.joinText.performClick();
        assertEquals("please check email and passwords", ShadowToast.getTextOfLatestToast());
        // Neither local refusal sends a request.
        assertNull(server.last("register"));
        join.confirmPasswordField.setText("pw1");
        join.joinText.performClick();
        // Blank names get past the email and password checks but end in this error dialog.
        dialog(R.id.txt_msg, "Please fill in your name, email and password");
        assertEquals("Error!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Back pressed before the soft keyboard handles it must reset the main layout's bottom
        // margin to the _20sdp dimension.
        join.emailField.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals((int) join.getResources().getDimension(R.dimen._20sdp),
                ((LinearLayout.LayoutParams) join.mainLayout.getLayoutParams()).bottomMargin);
    }

    @Test
    public void registerThroughLinkChecksLinkThenSignsUpToFreeStack() throws Exception {
        // A stored link id "inf7" makes registration call link_check first and then send the id as
        // influencer_id.
        AppHelper.saveStackPreference(app(), "id", "inf7");
        EnterFragment enter = enterFromLanding();
        enter.registerLayout.performClick();
        JoinFragment join = open(JoinFragment.class);
        fill(join, "Eve", "eve@example.com", "pw5", "pw5");
        join.joinText.performClick();
        TestBackend.await("link check", () -> server.last("link_check") != null);
        assertEquals("inf7", server.last("link_check").params.get("linkid"));
        assertEquals("inf7", server.last("register").params.get("influencer_id"));
        // The thanks view replaces the form, so mainLinear disappears before the library opens
        // with 30 days.
        TestBackend.await("thanks", () -> join.findViewById(R.id.mainLinear) == null);
        started(MusicLibraryFragment.class);
        assertEquals("30", TestBackend.prefs().getRemainingDays());
    }

    @Test
    public void logoutFromLibraryThenRelaunchAndLoginAgain() throws Exception {
        TestBackend.prefs().setUserId("1");
        user(0).put("logged_in", true);
        MusicLibraryFragment library = Robolectric.buildActivity(MusicLibraryFragment.class).setup().get();
        library.findViewById(R.id.txt_logout).performClick();
        started(FirstActivity.class);
        // Logging out marks preferences as logged out and stops the callback service.
        assertTrue(TestBackend.prefs().isLoggedOut());
        assertNotNull(callbackService(true));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(SplaceScreen.class, launch).setup();
        // Three seconds of looper time let the splash screen's delayed start of the landing screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        open(FirstActivity.class).findViewById(R.id.txt_enter).performClick();
        login(open(EnterFragment.class), "anna@example.com", "secret1");
        started(MusicLibraryFragment.class);
    }

    /**
     * Reproduces a session taken by another device: the server record holds a different device
     * token, and the app finds out through its periodic session check, which then logs it out.
     */
    @Test
    public void otherDeviceTakingSessionOpensLogoutAlertWhoseOkLogsOut() throws Exception {
        UserPreferences prefs = TestBackend.prefs();
        prefs.setUserId("1");
        // A two-second callback interval keeps the idle times below short.
        prefs.setCallbackTime(2);
        prefs.setDeviceToken("this-device");
        user(0).put("logged_in", true).put("device_token", "other-device");
        AppHelper.currentActivity = null; // a screen of an earlier test's process is not current here
        Robolectric.buildActivity(MusicLibraryFragment.class).setup();
        // Five seconds let the library screen schedule the callback service, whose queued intent
        // is then run by hand, since Robolectric does not start services itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Robolectric.buildService(CallbackService.class, callbackService(false)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent alert = started(LogoutAlert.class);
        String detail = "This account has been logged in on another device.";
        assertEquals(detail, alert.getStringExtra("logout_detail"));
        // The session check sends this device's token, and the mismatch with the server's token
        // starts the alert.
        assertEquals("this-device", server.last("check_session").params.get("device_token"));
        Robolectric.buildActivity(LogoutAlert.class, alert).setup();
        ((AlertDialog) dialog(android.R.id.message, detail)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(FirstActivity.class);
        assertTrue(prefs.isLoggedOut());
    }
}
