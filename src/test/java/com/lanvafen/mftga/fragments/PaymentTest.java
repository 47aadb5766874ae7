/*
 * Tests the expiry, yearly, gift and direct-debit payment screens against InAppBillingService and
 * one backend server shared by the class. With no grant the store answers "Purchase not made".
 * grant() makes the store return a purchase for a sku, and the screen must then reject that
 * purchase when it checks the signature. Each purchase button is tried first with the terms box
 * unticked, which must give a toast, and then with it ticked. assertStaysUnpaid confirms that no
 * navigation happened and that no purchase or gift request reached the server.
 */
package com.lanvafen.mftga.fragments;

import static com.lanvafen.mftga.TestBackend.await;
import static com.lanvafen.mftga.TestBackend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;
import com.lanvafen.mftga.helper.AppHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The payment screens against the unpaid store stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Toast text shown when a purchase button is tapped before ll_checked has been ticked.
     */
    private static final String TERMS = "Please check the terms & conditions and privacy policy";
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sets the intent's component to the screen itself, so callers only supply extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Signs in user 2 with zero remaining days. The trial flag, "1" or "0", decides which title
     * the expiry dialog shows.
     */
    private static NewPaymentActivity expired(String trial) {
        prefs().setUserId("2");
        prefs().setEmail("ben@example.com");
        prefs().setRemainingDays("0");
        prefs().setTrial(trial);
        return open(NewPaymentActivity.class, new Intent());
    }

    private static GiftStackPaymentActivity gift() {
        prefs().setUserId("2");
        return open(GiftStackPaymentActivity.class, new Intent().putExtra("email", "amy@example.com").putExtra("message", "Enjoy"));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertLogged(String tag, String msg) {
        // Passes if any line logged under tag contains msg, wherever it appears in the log.
        assertTrue(msg, ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(msg)));
    }

    /** The store hands this purchase out for sku; the app must still refuse it, as no key verifies it. */
    private static void grant(String sku) {
        // The purchase JSON carries productId and purchaseToken; the last argument is the
        // signature string that the store returns with it.
        InAppBillingService.grant(sku, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"tok-" + sku + "\"}", "c2ln");
    }

    private static void assertStaysUnpaid(Activity screen) {
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The server is shared, so these nulls also show that no earlier test in the class sent a
        // purchase or a gift request.
        assertNull(server.last("in_app_purchase"));
        assertNull(server.last("send_gift_code"));
    }

    @Test
    public void expiryDialogFollowsTrialState() {
        prefs().setRemainingDays("0");
        prefs().setTrial("1");
        // A screen opened with isRegister shows no expiry dialog, even when the remaining days are
        // zero.
        open(NewPaymentActivity.class, new Intent().putExtra("isRegister", true));
        assertNull(ShadowDialog.getLatestDialog());

        expired("1");
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals("Free Trial Ended", ((TextView) trial.findViewById(R.id.txt_title)).getText().toString());
        trial.findViewById(R.id.txt_ok).performClick();
        assertFalse(trial.isShowing());

        expired("0");
        assertEquals("Subscription", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void referencePricesAndYearlyPurchaseRefusedWithoutTermsAndWithoutKey() throws Exception {
        // A saved reference_id makes the screen ask reference_status for user 2 and show an offer
        // price; the id stays saved after the refused purchase.
        AppHelper.saveStackPreference(RuntimeEnvironment.getApplication(), "reference_id", "SPRING");
        NewPaymentActivity screen = expired("1");
        TextView yearly = screen.findViewById(R.id.txt_full);
        await("offer prices", () -> yearly.getText().toString().contains("AFTER TRIAL ENDS"));
        assertEquals("2", server.last("reference_status").params.get("user_id"));

        click(screen, R.id.txt_full);
        assertEquals(TERMS, ShadowToast.getTextOfLatestToast());

        click(screen, R.id.ll_checked);
        // CONFIG_KEY_G is the sku that the yearly button asks for, so the store returns the
        // granted purchase and verification fails.
        grant(AppHelper.CONFIG_KEY_G);
        click(screen, R.id.txt_full);
        assertLogged(screen.logTag, "Item puchased Error:Purchase signature verification failed.");
        assertEquals("SPRING", AppHelper.getStackPreference(screen, "reference_id"));
        assertStaysUnpaid(screen);
    }

    @Test
    public void monthlyPurchaseAnsweredUnpaidStaysOnPaymentScreen() {
        NewPaymentActivity screen = expired("0");
        click(screen, R.id.txt_full_per_month);
        assertEquals(TERMS, ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_checked);
        click(screen, R.id.txt_full_per_month);
        assertLogged(screen.logTag, "Item puchased Error:Purchase not made.");
        assertStaysUnpaid(screen);
    }

    @Test
    public void legacyYearlyScreenAsksStoreOnlyWithTerms() {
        PaymentFragment screen = open(PaymentFragment.class, new Intent());
        click(screen, R.id.txt_full);
        assertEquals(TERMS, ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_checked);
        click(screen, R.id.txt_full);
        assertLogged("Payment", "Item puchased Error:Purchase not made.");
        assertStaysUnpaid(screen);
    }

    @Test
    public void giftsAskStoreOnlyWithTerms() {
        GiftStackPaymentActivity screen = gift();
        click(screen, R.id.txt_full);
        assertEquals(TERMS, ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_checked);
        click(screen, R.id.txt_full);
        assertLogged(screen.TAG, "Item puchased Error:Purchase not made.");
        // The yearly gift button sets codeType "1" and the per-month button sets "2", even when
        // the purchase fails.
        assertEquals("1", screen.codeType);

        grant(AppHelper.skuLifetime);
        click(screen, R.id.txt_full_per_month);
        assertLogged(screen.TAG, "Item puchased Error:Purchase signature verification failed.");
        assertEquals("2", screen.codeType);
        assertStaysUnpaid(screen);
        click(screen, R.id.txt_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyAndTermsOpenTheirPage() {
        // Runs against each screen in turn; privacy opens the page with isPrivacy "1" and terms
        // with "0".
        for (Activity screen : new Activity[] {expired("0"), open(PaymentFragment.class, new Intent()), gift()}) {
            click(screen, R.id.txt_privacy_policy);
            assertEquals("1", next(screen, PrivacyPolicyAndTermsConditions.class).getStringExtra("isPrivacy"));
            click(screen, R.id.txt_terms_conditions);
            assertEquals("0", next(screen, PrivacyPolicyAndTermsConditions.class).getStringExtra("isPrivacy"));
        }
    }

    @Test
    public void logoutSendsUserIdAndReturnsToLanding() throws Exception {
        for (Activity screen : new Activity[] {expired("0"), open(PaymentFragment.class, new Intent()), gift()}) {
            // Logout clears the user data, so it is set again for each screen, and received is
            // cleared so that last("user_logout") belongs to this screen.
            prefs().setLoggedOut(false);
            prefs().setUserId("2");
            server.received.clear();
            click(screen, R.id.txt_logout);
            await("landing screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals("2", server.last("user_logout").params.get("user_id"));
            Intent landing = next(screen, FirstActivity.class);
            // The landing screen must be started with exactly NEW_TASK and CLEAR_TASK, so that no
            // payment screen remains underneath it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, landing.getFlags());
            assertTrue(prefs().isLoggedOut());
        }
        assertEquals("", prefs().getEmail());
    }

    @Test
    public void directDebitPostIsAnsweredWithoutPayment() throws Exception {
        prefs().setUserId("2");
        prefs().setRemainingDays("0");
        WebViewFragment screen = open(WebViewFragment.class, new Intent().putExtra("redirect_url", "https://pay.example/flow/RE1")
                .putExtra("id", "RE1").putExtra("amount", "19.99").putExtra("sub_type", "yearly"));
        WebView web = screen.findViewById(R.id.mWebview);
        // The web view first loads the redirect_url extra unchanged.
        assertEquals("https://pay.example/flow/RE1", shadowOf(web).getLastLoadedUrl());

        // Returning true means the screen handles the redirect itself. It reads token, customer_id
        // and customer_bank_account from the query string and posts do_payment_gocardless, sending
        // sub_type "y" for "yearly" and rm_days from the preferences.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://pay.example/done?token=t1&customer_id=c1&customer_bank_account=b1"));
        await("refusal shown", () -> "Direct debit payments can't be taken here".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Received sent = server.last("do_payment_gocardless");
        assertEquals("y", sent.params.get("sub_type"));
        assertEquals("0", sent.params.get("rm_days"));
        assertEquals("c1", sent.params.get("customer_id"));
        // After refusing, the screen neither finishes nor opens another screen.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
