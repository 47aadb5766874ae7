/*
 * Offers gift purchases through in-app billing for the friend's email and message received from
 * GiftAFriendActivity. onCreate creates the tracker, a BillingHelper with the app's public key,
 * and the user preferences, then reads the extras. After that, initViews starts billing setup and
 * attaches listener objects, each holding this activity, to the purchase, check, terms, privacy,
 * back and logout views. Purchase results return through onActivityResult to the billing helper.
 * submitGift posts a gift to the server and logout posts a logout request.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.CallbackService;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.lanvafen.mftga.util.BillingHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

import isite.tracker.ISiteSession;

public class GiftStackPaymentActivity extends AppCompatActivity {

    String TAG = GiftStackPaymentActivity.class.getName();

    private TextView backText;
    private TextView fullText;
    TextView logoutText;

    private TextView lifetimeText;

    ImageView checkMonthlyImage;
    private TextView privacyPolicyText;
    private TextView termsText;

    LinearLayout checkedLayout;
    BillingHelper billing;
    LinearLayout loaderLayout;
    SpinKitView loadingSpinner;

    /**
     * Product ids for the two gift options, copied from AppHelper when the activity object is
     * constructed.
     */
    final String skuFullStack = AppHelper.skuGiftYear;
    final String skuFullStackLifetime = AppHelper.skuLifetime;

    boolean termsAccepted = false;
    UserPreferences userSession;

    String email;
    String message;
    ISiteSession tracker;
    /**
     * Sent as code_type by submitGift. No code in this class assigns it, so it stays null unless
     * other code in this package sets it first.
     */
    String codeType;

    /**
     * These listener objects are created during construction, before onCreate runs, when billing,
     * userSession and the views are still null. They must not read those fields until onCreate has
     * run.
     */
    BillingHelper.OnPurchaseFinishedListener billingCallback = new PurchaseFinishedListener(this);

    BillingHelper.InventoryQueryListener inventoryListener = new GiftStackInventoryListener(this);

    /**
     * Posts user id, friend email, code type and description with HTTP basic auth and a 20-second
     * timeout (1000 * 20 = 20000 ms). GiftSendResponseHandler handles the reply. userSession must
     * already be set, which onCreate does before initViews.
     */
    final void submitGift(String gifEmail, String desc) {
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        RequestParams params = new RequestParams();
        client.setTimeout(1000 * 20);
        params.put("user_id", userSession.getUserId());
        params.put("email", gifEmail);
        params.put("code_type", codeType);
        params.put("description", desc);
        Log.e(TAG, "URL:" + AppHelper.sendGiftCodeUrl + "?" + params);
        client.post(this, AppHelper.sendGiftCodeUrl, params, new GiftSendResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_stack_payment);
        tracker = AnalyticsHelper.getTracker(this);

        // Created before initViews, which calls billing.startSetup. enableLogging tags the
        // helper's log output with this class name.
        billing = new BillingHelper(GiftStackPaymentActivity.this, AppHelper.billingPublicKey);

        billing.enableLogging(true, TAG);
        userSession = new UserPreferences(this);

        // The extras come from GiftAFriendActivity's gift tap. getStringExtra returns null for an
        // absent key, so email and message are null if this activity is started without them.
        if (getIntent() != null) {
            email = getIntent().getStringExtra("email");
            message = getIntent().getStringExtra("message");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tracker != null) {
            tracker.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (tracker != null) {
            tracker.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tracker != null) {
            tracker.onResume();
        }

        AppHelper.onActivityResumed(GiftStackPaymentActivity.this);
    }

    /**
     * billing is set in onCreate, which runs before any result can arrive. Only results the helper
     * does not claim reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!billing.handleActivityResult(requestCode, responseCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, responseCode, data);
        }

    }

    private void initViews() {

        // Billing setup starts before any view below is bound. GiftStackBillingSetupListener
        // receives this activity and is told when setup finishes.
        billing.startSetup(new GiftStackBillingSetupListener(this));

        backText = (TextView) findViewById(R.id.txt_back);
        fullText = (TextView) findViewById(R.id.txt_full);
        loaderLayout = (LinearLayout) findViewById(R.id.linearLoader);
        lifetimeText = (TextView) findViewById(R.id.txt_full_per_month);

        checkMonthlyImage = (ImageView) findViewById(R.id.img_check_monthly);

        checkedLayout = (LinearLayout) findViewById(R.id.ll_checked);
        // The whole row, not only the check image, takes the toggle tap.
        checkedLayout.setOnClickListener(new GiftStackCheckToggleListener(this));

        loadingSpinner = (SpinKitView) findViewById(R.id.spin_kit);
        // Replaces the spinner's drawable with SpinKit's three-dot bounce animation.
        Sprite sprite = SpriteFactory.create(Style.THREE_BOUNCE);
        loadingSpinner.setIndeterminateDrawable(sprite);

        logoutText = (TextView) findViewById(R.id.txt_logout);

        backText.setOnClickListener(new GiftStackCloseClickListener(this));
        privacyPolicyText = (TextView) findViewById(R.id.txt_privacy_policy);
        termsText = (TextView) findViewById(R.id.txt_terms_conditions);

        privacyPolicyText.setOnClickListener(new GiftStackPrivacyClickListener(this));
        termsText.setOnClickListener(new GiftStackTermsListener(this));

        // Purchase for full
        fullText.setText("GIFT THE FULL STACK \n" + "AT " + "\u00A3" + "19.99 A YEAR");
        // Each price option gets its own click listener holding this activity. The labels are
        // fixed strings with a line break before the price.
        fullText.setOnClickListener(new FullStackClickListener(this));

        // The lifetime label is also fixed here and is not read from the billing inventory.
        lifetimeText.setText("GIFT THE FULL STACK FOR LIFE \n" + "AT " + "\u00A3" + "19.99 PER YEAR");
        lifetimeText.setOnClickListener(new GiftLifetimeClickListener(this));

        logoutText.setOnClickListener(new GiftStackLogoutClickListener(this));

    }

    /**
     * Clears the stored email first, then posts the user id, read through a new UserPreferences,
     * to the logout URL with basic auth. GiftStackLogoutHandler handles the reply. The email is
     * already cleared even if the request fails.
     */
    public void logout() {

        new Intent(GiftStackPaymentActivity.this, CallbackService.class);
        UserPreferences preferences = new UserPreferences(GiftStackPaymentActivity.this);
        preferences.setEmail("");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        RequestParams params = new RequestParams();
        params.put("user_id", new UserPreferences(this).getUserId());

        client.post(this, AppHelper.userLogoutUrl, params, new GiftStackLogoutHandler(this));
    }
}
