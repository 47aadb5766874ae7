/*
 * Shows a payment screen for a single product, configKeyZ. onCreate builds the BillingHelper and
 * UserPreferences, then initViews starts billing setup and binds the price, checkbox, policy,
 * terms and logout views to listener classes that receive this activity. Tapping the price goes to
 * PurchaseClickListener, which launches the purchase only when termsAccepted is true.
 * sendPurchaseToken posts the signed data to the server, and onActivityResult lets BillingHelper
 * consume purchase results first.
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
import com.lanvafen.mftga.util.BillingHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class PaymentFragment extends AppCompatActivity {

    private TextView fullPriceView;
    ImageView monthlyCheckImage;
    LinearLayout checkedLayout;
    SpinKitView loaderSpinKit;
    private TextView logoutView, privacyPolicyView, termsView;

    /**
     * This tag is also passed to BillingHelper's logging in onCreate.
     */
    String logTag = "Payment";
    /**
     * The same product key NewPaymentActivity keeps in monthlySkuDefault.
     */
    final String configKeyZ = AppHelper.CONFIG_KEY_D;
    UserPreferences userSession;

    /**
     * Starts false, so PurchaseClickListener shows a toast instead of launching the purchase until
     * something sets it to true.
     */
    boolean termsAccepted = false;
    BillingHelper purchaseManager;

    /**
     * Created during construction, before onCreate assigns purchaseManager and userSession, so
     * they depend on onCreate having run before they read the activity.
     */
    BillingHelper.OnPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
    BillingHelper.InventoryQueryListener inventoryListener = new InventoryListener(this);

    /**
     * Posts the user id and signed purchase data to the same purchase URL with a 20-second timeout
     * and basic auth. Unlike NewPaymentActivity, it sends no sub_type and leaves reference_id
     * alone. PaymentResponseHandler receives the reply.
     */
    void sendPurchaseToken(String signedData) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params 	= new RequestParams();
        client.setTimeout(20000);
        params.put("user_id", userSession.getUserId());
        params.put("token", signedData);
        Log.e(logTag, "URL:" + AppHelper.IN_APP_PURCHASE_URL);
        client.post(this, AppHelper.IN_APP_PURCHASE_URL, params, new PaymentResponseHandler(this));
    }

    private void initViews() {
        //setup Purchase manager
        purchaseManager.startSetup(new PaymentFragmentBillingSetupListener(this));

        // The view lookups come after billing setup has started and must finish before any
        // listener reads these fields.
        fullPriceView   = (TextView) findViewById(R.id.txt_full);

        monthlyCheckImage = (ImageView) findViewById(R.id.img_check_monthly);
        checkedLayout = (LinearLayout)findViewById(R.id.ll_checked);

        checkedLayout.setOnClickListener(new CheckToggleListener(this));

        loaderSpinKit = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite spinnerFancy = SpriteFactory.create(Style.THREE_BOUNCE);
        loaderSpinKit.setIndeterminateDrawable(spinnerFancy);

        logoutView = (TextView) findViewById(R.id.txt_logout);
        privacyPolicyView = (TextView) findViewById(R.id.txt_privacy_policy);
        termsView = (TextView) findViewById(R.id.txt_terms_conditions);

        privacyPolicyView.setOnClickListener(new PaymentPrivacyClickListener(this));
        termsView.setOnClickListener(new PaymentTermsClickListener(this));

        // This label is fixed and no method here changes it.
        fullPriceView.setText("GET ME THE FULL STACK \nAT £19.99 PER YEAR");
        fullPriceView.setOnClickListener(new PurchaseClickListener(this));
        logoutView.setOnClickListener(new PaymentLogoutClickListener(this));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that BillingHelper does not consume fall through to the default handling.
        if (!purchaseManager.handleActivityResult(requestCode, resultCode, data))super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);

        purchaseManager = new BillingHelper(this,AppHelper.billingPublicKey);
        purchaseManager.enableLogging(true,logTag);

        // userSession must be set before initViews, because the purchase flow's listeners later
        // read the user id through this activity.
        userSession = new UserPreferences(this);
        initViews();
    }

    @Override protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }

    /**
     * Reads and then clears the stored user id and posts it to the logout endpoint.
     */
    public void logout() {
        Intent intent = new Intent(this,CallbackService.class);
        UserPreferences session = new UserPreferences(this);
        String userId = session.getUserId();

        // The id is cleared before the network call, so the local logout holds whatever the server
        // answers; the request uses the id read just before.
        session.setUserId("");

        AsyncHttpClient client 	= new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params 	= new RequestParams();
        params.put("user_id", userId);
        client.post(this, AppHelper.userLogoutUrl, params, new LogoutResponseHandler(this));
    }
}
