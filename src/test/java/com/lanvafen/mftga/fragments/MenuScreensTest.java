package com.lanvafen.mftga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Scanner;

import backend.BackendServer;

/** The side-menu screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        // Builds a screen from an intent with one string extra, the way other screens launch
        // these.
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    private static String text(Activity a, int id) {
        // Trimmed, so padding in the layout text does not break comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for a showing message dialog with this title and message, then presses OK. */
    private static void dialog(String title, String msg) throws Exception {
        // Waits on the message first, then checks the title, so a dialog that is still showing
        // from an earlier step does not match.
        TestBackend.await(msg, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && msg.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        d.findViewById(R.id.txt_ok).performClick();
        // OK must close the dialog, leaving it out of the way for the next step.
        assertFalse(d.isShowing());
    }

    /** Lets the drawer's slide run out (Robolectric draws no frames) and tells whether it is open. */
    private static boolean drawerOpen(Activity a) {
        // The same one-second idle also lets a closing slide finish, so this is run before every
        // open or closed check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(a.findViewById(R.id.nav_view));
    }

    private static long sent(String path) {
        // Counts all requests for the path since the server started; update_profile and
        // change_password are each sent by one test only here, so the counts belong to those
        // tests.
        return server.received.stream().filter(r -> r.path.equals(path)).count();
    }

    private static JSONObject login(String email, String password) throws Exception {
        // Logs in straight over HTTP, bypassing the app, so the check covers the password the
        // server holds.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "user_login").openConnection();
        c.setDoOutput(true);
        // Basic auth uses the app's own credentials from AppHelper, encoded as user:password in
        // UTF-8.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((AppHelper.authUsername + ":" + AppHelper.authPassword).getBytes("UTF-8")));
        c.getOutputStream().write(("email=" + email + "&password=" + password).getBytes("UTF-8"));
        // The \A delimiter makes next return the whole reply body.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void myAccountSendsCompleteValidProfile() throws Exception {
        UserPreferences p = TestBackend.prefs();
        p.setUserId("1");
        p.setFirstName("Anna");
        p.setLastName("Berg");
        p.setEmail("anna@example.com");
        p.setSex("female");
        MyAccount a = Robolectric.buildActivity(MyAccount.class).setup().get();
        assertEquals("Anna", text(a, R.id.edit_first_name));
        assertEquals("anna@example.com", text(a, R.id.edit_email));
        assertEquals(View.VISIBLE, a.femaleCheckImage.getVisibility());
        // The prefilled profile is valid from the start; clearing the surname makes it invalid,
        // and the click that follows sends nothing.
        assertTrue(a.formValid);
        a.surnameEdit.setText("");
        assertFalse(a.formValid);
        click(a, R.id.txt_join);
        a.surnameEdit.setText("Lund");
        a.emailEdit.setText("anna@example");
        // A malformed email still passes formValid, yet that click sends no request either; the
        // count of one below proves only the final click reached the server.
        assertTrue(a.formValid);
        click(a, R.id.txt_join);
        a.emailEdit.setText("anna.lund@example.com");
        click(a, R.id.lay_check_male);
        TestBackend.pickBirthDate(a);
        click(a, R.id.txt_join);
        // The success dialog has an empty title.
        dialog("", "Your profile has been updated");
        assertEquals(1, sent("update_profile"));
        assertEquals("1", server.last("update_profile").params.get("id"));
        JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
        assertEquals("Lund", user.getString("lname"));
        assertEquals("anna.lund@example.com", user.getString("email"));
        assertEquals("male", user.getString("sex"));
        assertEquals("1990-03-05", user.getString("bdate"));
    }

    @Test
    public void changePasswordChecksFieldsAndServer() throws Exception {
        TestBackend.prefs().setUserId("2");
        ChangePassword a = Robolectric.buildActivity(ChangePassword.class).setup().get();
        a.oldPasswordField.setText("wrong");
        a.newPasswordField.setText("fresh9");
        // Submitting needs all three fields filled; with one missing, the click shows no dialog.
        assertFalse(a.canSubmit);
        click(a, R.id.txt_reset);
        assertNull(ShadowDialog.getLatestDialog());
        a.confirmPasswordField.setText("fresh8");
        assertTrue(a.canSubmit);
        a.oldPasswordField.setText("");
        assertFalse(a.canSubmit);
        a.oldPasswordField.setText("wrong");
        assertTrue(a.canSubmit);
        click(a, R.id.txt_reset);
        // Mismatched new passwords are refused on the device; the wrong old password is refused
        // only by the server.
        dialog("Passwords Not Matching", "Your new password and confirm password do not match. Please try again.");
        a.confirmPasswordField.setText("fresh9");
        click(a, R.id.txt_reset);
        dialog("Password Not Changed", "Your old password is not correct");
        a.oldPasswordField.setText("secret2");
        click(a, R.id.txt_reset);
        dialog("Password Changed", "Your password has been changed");
        // Two requests: the one with the wrong old password and the one that succeeds.
        assertEquals(2, sent("change_password"));
        // Status "0" for the old password and "1" for the new one show the server really changed
        // it.
        assertEquals("0", login("ben@example.com", "secret2").getString("status"));
        assertEquals("1", login("ben@example.com", "fresh9").getString("status"));
    }

    @Test
    public void accountTypeFollowsServerAndCancelOpensStore() throws Exception {
        TestBackend.prefs().setUserId("1");
        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().get();
        click(account, R.id.txt_account_type);
        AccountType free = Robolectric.buildActivity(AccountType.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // User 1 is shown as free and user 2 as full, each after the account-type reply.
        TestBackend.await("free", () -> text(free, R.id.txtType).equals(free.getString(R.string.free)));
        TestBackend.prefs().setUserId("2");
        AccountType full = Robolectric.buildActivity(AccountType.class).setup().get();
        TestBackend.await("full", () -> text(full, R.id.txtType).equals(full.getString(R.string.full)));
        assertEquals(View.GONE, full.loader.getVisibility());
        // Confirming the cancel opens this app's store details page rather than cancelling through
        // the backend.
        click(full, R.id.txt_subscription_cancel);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] store = new Intent[1];
        TestBackend.await("store page", () -> (store[0] = shadowOf(full).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, store[0].getAction());
        assertTrue(store[0].getDataString().endsWith("details?id=" + full.getPackageName()));
    }

    @Test
    public void streamingQualityIsStoredAndShown() {
        int[] choices = {R.id.txt_automatic, R.id.txt_normal, R.id.txt_high, R.id.txt_extreme};
        int[] checks = {R.id.img_check1, R.id.img_check2, R.id.img_check3, R.id.img_check4};
        // Going from the last choice to the first means each pick differs from the value stored by
        // the previous pass; the stored value is the choice's index as text.
        for (int i = 3; i >= 0; i--) {
            click(Robolectric.buildActivity(StreamingQualityFragment.class).setup().get(), choices[i]);
            assertEquals(String.valueOf(i), TestBackend.prefs().getStreamingQuality());
            StreamingQualityFragment reopened = Robolectric.buildActivity(StreamingQualityFragment.class).setup().get();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, reopened.findViewById(checks[j]).getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Texts the backend serves for the About, terms and privacy pages.
     */
    private static final String ABOUT = "Stack Radio plays curated music for busy people.";
    private static final String TERMS = "Use of Stack Radio is subject to these terms.";
    private static final String PRIVACY = "Stack Radio keeps only the account details you give it.";

    /** Opens a list entry of an About screen, waits for its text, and returns to the list. */
    private static void page(Activity a, int entry, int content, String expected) throws Exception {
        click(a, entry);
        TestBackend.await(expected, () -> text(a, content).equals(expected));
        // In a page, the menu label acts as back to the list and must read MENU again afterwards.
        click(a, R.id.txt_menu);
        assertEquals("MENU", text(a, R.id.txt_menu));
    }

    @Test
    public void aboutTermsAndPrivacyPagesShowServerContent() throws Exception {
        AboutFragment out = Robolectric.buildActivity(AboutFragment.class).setup().get();
        page(out, R.id.txt_about_us, R.id.txt_about_us_content, ABOUT);
        page(out, R.id.txt_terms_conditions, R.id.txt_terms_conditions_content, TERMS);
        page(out, R.id.txt_privacy_policy, R.id.txt_privacy_policy_content, PRIVACY);

        AboutFragment2 in = Robolectric.buildActivity(AboutFragment2.class).setup().get();
        // The logged-in About screen gets its council titles from the backend before its pages are
        // opened.
        TestBackend.await("council titles", () -> text(in, R.id.txt_music_council2).equals("EVENTS"));
        assertEquals("MUSIC COUNCIL", text(in, R.id.txt_music_council1));
        page(in, R.id.txt_about_us, R.id.txt_about_us_content, ABOUT);
        page(in, R.id.txt_terms_conditions, R.id.txt_terms_conditions_content, TERMS);
        page(in, R.id.txt_privacy_policy, R.id.txt_privacy_policy_content, PRIVACY);
        click(in, R.id.txt_music_council2);
        TestBackend.await("event page", () -> text(in, R.id.txt_name_center).equals("EVENTS"));
        // The events entry fetches CMS page 10 and loads its HTML into the council web view.
        assertEquals("10", server.last("cms_page_content").params.get("page_id"));
        assertTrue(shadowOf(in.councilWebView).getLastLoadDataWithBaseURL().data.contains("Upcoming Stack Radio events."));
        click(in, R.id.txt_menu);

        // Each row pairs a "from" extra with the view that must show the matching text: 1 to 3 the
        // About, terms and privacy pages, and 9 and 10 the council and events texts.
        Object[][] demo = {{"1", R.id.txt_about_us_content, ABOUT}, {"2", R.id.txt_terms_conditions_content, TERMS},
                {"3", R.id.txt_privacy_policy_content, PRIVACY}, {"9", R.id.txt_header, "The music council picks the songs."},
                {"10", R.id.txt_header, "Upcoming Stack Radio events."}};
        for (Object[] d : demo) {
            AboutDemoActivity a = open(AboutDemoActivity.class, "from", (String) d[0]);
            TestBackend.await("demo " + d[0], () -> text(a, (Integer) d[1]).equals(d[2]));
        }
        // isPrivacy "1" shows the privacy text and "0" the terms, in the same view.
        PrivacyPolicyAndTermsConditions privacy = open(PrivacyPolicyAndTermsConditions.class, "isPrivacy", "1");
        TestBackend.await("privacy", () -> text(privacy, R.id.txt_privacy_policy_content).equals(PRIVACY));
        PrivacyPolicyAndTermsConditions terms = open(PrivacyPolicyAndTermsConditions.class, "isPrivacy", "0");
        TestBackend.await("terms", () -> text(terms, R.id.txt_privacy_policy_content).equals(TERMS));
    }

    @Test
    public void drawersOpenEachOtherAndLogOut() throws Exception {
        // Entry i opens targets[i]; entries and targets must stay in step.
        int[] entries = {R.id.txt_music_library, R.id.txt_my_account, R.id.txt_forgot_pwd, R.id.txt_streaming_quality,
                R.id.txt_about, R.id.txt_gift_friend};
        Class<?>[] targets = {MusicLibraryFragment.class, MyAccount.class, ChangePassword.class,
                StreamingQualityFragment.class, AboutFragment2.class, GiftAFriendActivity.class};
        Class<?>[] screens = {MyAccount.class, ChangePassword.class, StreamingQualityFragment.class, AboutFragment2.class};
        for (Class<?> screen : screens) {
            // Set on every pass because the logout at the end of each pass clears the user id.
            TestBackend.prefs().setUserId("1");
            Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            for (int i = 0; i < entries.length; i++) {
                click(a, R.id.txt_menu);
                assertTrue(drawerOpen(a));
                click(a, entries[i]);
                Intent next = shadowOf(a).getNextStartedActivity();
                // Picking the screen's own entry starts nothing and just closes the drawer; any
                // other entry starts its target, and back returns here. The screen name is the
                // failure message.
                assertEquals(screen.getName(), targets[i] == screen ? null : targets[i].getName(),
                        next == null ? null : next.getComponent().getClassName());
                if (targets[i] != screen) {
                    click(a, R.id.txt_back);
                }
                assertFalse(drawerOpen(a));
            }
            click(a, R.id.txt_logout);
            Intent[] next = new Intent[1];
            TestBackend.await("landing screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals(FirstActivity.class.getName(), next[0].getComponent().getClassName());
            // Logout sends user_logout for user 1 and clears the stored user id.
            assertEquals("1", server.last("user_logout").params.get("user_id"));
            assertEquals("", TestBackend.prefs().getUserId());
        }
        AboutFragment out = Robolectric.buildActivity(AboutFragment.class).setup().get();
        click(out, R.id.txt_menu);
        assertTrue(drawerOpen(out));
        click(out, R.id.txt_about);
        assertFalse(drawerOpen(out));
        click(out, R.id.txt_join);
        // The logged-out menu passes "out" to registration and "0" from the share entry, and its
        // enter entry opens the login screen.
        assertEquals("out", shadowOf(out).getNextStartedActivity().getStringExtra("from"));
        click(out, R.id.txt_share_side);
        assertEquals("0", shadowOf(out).getNextStartedActivity().getStringExtra("from"));
        click(out, R.id.txt_enter);
        assertEquals(EnterFragment.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
