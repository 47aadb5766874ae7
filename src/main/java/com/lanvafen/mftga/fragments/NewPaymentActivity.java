/*
 * Runs the subscription purchase screen. onCreate builds the BillingHelper and UserPreferences,
 * registers dynamic-link listeners, then calls initViews. initViews may show an ended-trial or
 * ended-subscription dialog, starts billing setup, binds the price, checkbox, policy and logout
 * views to listener classes in this package, and requests the stored reference's status. Those
 * classes are built with the activity itself, so its package-visible fields, such as
 * purchaseManager, the two billing listeners and the product keys, are reachable from them.
 * Purchase results come back through onActivityResult, where BillingHelper sees them first, and
 * postInAppPurchase sends the signed purchase data to the server.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import isite.tracker.ISiteSession;

public class NewPaymentActivity extends AppCompatActivity {

    private TextView fullPriceView,fullPerMonthView,termsConditionsView,privacyPolicyView;
    ImageView monthlyCheckImage;
    LinearLayout checkedLayout,dataLayout,loaderLayout;
    SpinKitView loaderSpinKit;
    TextView logoutView, trialDescView,termsView;
    UserPreferences userSession;

    /**
     * The full class name is the log tag for this screen and is also handed to BillingHelper's
     * logging in onCreate.
     */
    String  logTag = NewPaymentActivity.class.getName();
    /**
     * Package-visible copies of AppHelper constants, so classes in this package that hold this
     * activity can pick a key through it.
     */
    final String monthlySkuDefault = AppHelper.CONFIG_KEY_D;
    final String configKeyE = AppHelper.CONFIG_KEY_E;
    final String monthlySku1 = AppHelper.CONFIG_KEY_F;
    final String configKeyG = AppHelper.CONFIG_KEY_G;
    final String monthlySku2 = AppHelper.CONFIG_KEY_H;
    final String configKeyI = AppHelper.CONFIG_KEY_I;
    final String monthlySku3 = AppHelper.CONFIG_KEY_J;
    final String configKeyK = AppHelper.CONFIG_KEY_K;
    final String monthlySku4 = AppHelper.CONFIG_KEY_L;
    final String configKeyM = AppHelper.CONFIG_KEY_M;
    final String monthlySku5 = AppHelper.CONFIG_KEY_N;
    final String configKeyO = AppHelper.CONFIG_KEY_O;
    final String monthlySku6 = AppHelper.CONFIG_KEY_P;
    final String configKeyQ = AppHelper.CONFIG_KEY_Q;
    final String monthlySku7 = AppHelper.CONFIG_KEY_R;
    final String configKeyS = AppHelper.CONFIG_KEY_S;
    final String monthlySku8 = AppHelper.CONFIG_KEY_T;
    final String configKeyU = AppHelper.CONFIG_KEY_U;

    /**
     * Mutable state left package-visible for the handler and listener classes that receive this
     * activity; referenceId and subscriptionType start as empty strings rather than null.
     */
    int retryCount = 0;
    ISiteSession activityTracker;
    boolean isTrialExpired = false;
    String referenceId = "", subscriptionType = "";
    boolean isPurchasing = false;
    BillingHelper purchaseManager;
    /**
     * These are created when the activity object is constructed, before onCreate assigns
     * purchaseManager, userSession and the views, so anything they read from the activity is only
     * ready after initViews.
     */
    BillingHelper.OnPurchaseFinishedListener purchaseListener = new NewPaymentPurchaseListener(this);
    BillingHelper.InventoryQueryListener inventoryListener = new NewPaymentInventoryListener(this);

    /**
     * Builds a titleless dialog that cannot be cancelled and fills its title and message. Its
     * content is set before findViewById is called, since the lookups need the inflated layout.
     */
    private void showFreeTrialEndedDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Together with setCanceledOnTouchOutside(false), this blocks the back button and outside
        // taps, so the OK listener is the only close path set up here.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_free_trial_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtTitle.setText(title);

        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        txtMsg.setText(message);

        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);
        final TextView txtDemo = (TextView) dialog.findViewById(R.id.txt_demo);
        // The demo button is hidden at once, so the home listener attached below only matters if
        // the view is shown again.
        txtDemo.setVisibility(View.GONE);

        txtDemo.setOnClickListener(new NewPaymentHomeClickListener(this));
        txtOk.setOnClickListener(new DialogDismissListener(this,dialog));
    }

    /**
     * Dialog for an ended paid subscription, built the same way but with the account layout. OK
     * dismisses it, as in the trial dialog.
     */
    private void showSubscriptionEndedDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtTitle.setText(title);

        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        txtMsg.setText(message);

        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(new DialogDismissListener(this,dialog));
    }

    /**
     * Clears the stored reference_id, then posts the user id, signed purchase data and product id
     * to the purchase URL with basic auth. NewPaymentResponseHandler receives the reply.
     */
    final void postInAppPurchase(String signedData,String product_id){
        // The clear happens before the request is built, so reference_id is empty even if the post
        // later fails.
        AppHelper.saveStackPreference(this,"reference_id","");
        AsyncHttpClient client 	= new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params 	= new RequestParams();
        // The timeout is in milliseconds: 20000 is 20 seconds. It is set before post so that it
        // applies to this request.
        client.setTimeout(20000);
        Log.e(logTag, "do_inapp_android: " + userSession.getUserId());
        params.put("user_id", userSession.getUserId());
        params.put("token", signedData);
        params.put("sub_type", product_id);
        Log.e(logTag, "URL:" + AppHelper.IN_APP_PURCHASE_URL);

        client.post(this, AppHelper.IN_APP_PURCHASE_URL, params, new NewPaymentResponseHandler(this));
    }

    /**
     * Asks the server about the stored reference_id. NewPaymentTrialResponseHandler gets the
     * reply.
     */
    final void fetchReferenceStatus(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params 	= new RequestParams();
        // user_id is sent only when an email is stored. With email "" the request carries
        // reference_id alone, which may itself be empty after postInAppPurchase.
        if (!userSession.getEmail().equals("")) {
            params.put("user_id", userSession.getUserId());
        }
        params.put("reference_id", AppHelper.getStackPreference(this,"reference_id"));
        Log.e(logTag, "URL:" + AppHelper.REFERENCE_STATUS_URL + "?" + params);
        client.post(this, AppHelper.REFERENCE_STATUS_URL, params, new NewPaymentTrialResponseHandler(this));
    }

    /**
     * Order matters here. The expiry dialog is decided first, billing setup starts next, then the
     * views are looked up and wired, and the network request runs last.
     */
    private void initViews() {
        // A missing isRegister extra defaults to false, so the expiry check runs unless the caller
        // explicitly passed true.
        if (!getIntent().getBooleanExtra("isRegister", false)) {
            // Remaining days must be empty or an integer string, since parseInt throws on anything
            // else. "" skips the check; "0" or "-3" with trial "1" shows the trial dialog, with
            // trial "0" the subscription dialog, and any other trial value shows neither.
            if (!userSession.getRemainingDays().equalsIgnoreCase("") && Integer.parseInt(userSession.getRemainingDays()) <= 0) {
                if (userSession.getTrial().equals("1")) {
                    showFreeTrialEndedDialog("Free Trial Ended", "Your Free Trial Offer has now ended. Please upgrade your account to a full subscription to continue");
                } else if (userSession.getTrial().equals("0")) {
                    showSubscriptionEndedDialog("Subscription", "Your Subscription has now ended. Please upgrade your account to continue");
                }
            }
        }

        // NewPaymentBillingSetupListener receives the outcome of the billing setup.
        purchaseManager.startSetup(new NewPaymentBillingSetupListener(this));

        termsView = (TextView) findViewById(R.id.txtTerms);

        trialDescView = (TextView) findViewById(R.id.txt_trial_desc);

        fullPriceView   = (TextView) findViewById(R.id.txt_full);
        fullPerMonthView = (TextView) findViewById(R.id.txt_full_per_month);

        monthlyCheckImage = (ImageView) findViewById(R.id.img_check_monthly);
        checkedLayout = (LinearLayout)findViewById(R.id.ll_checked);
        dataLayout = (LinearLayout)findViewById(R.id.linearData);
        loaderLayout = (LinearLayout)findViewById(R.id.linearLoader);
        checkedLayout.setOnClickListener(new TermsCheckListener(this));

        loaderSpinKit = (SpinKitView) findViewById(R.id.spin_kit);
        // The three-bounce sprite replaces the SpinKitView's default drawable.
        Sprite spinnerFancy = SpriteFactory.create(Style.THREE_BOUNCE);
        loaderSpinKit.setIndeterminateDrawable(spinnerFancy);

        logoutView = (TextView) findViewById(R.id.txt_logout);

        privacyPolicyView = (TextView) findViewById(R.id.txt_privacy_policy);
        termsConditionsView = (TextView) findViewById(R.id.txt_terms_conditions);

        privacyPolicyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        termsConditionsView.setOnClickListener(new TermsClickListener(this));

        // These are the default labels; updatePriceText overwrites both.
        fullPriceView.setText("GET THE FULL STACK \nAT £19.99 A YEAR");
        fullPriceView.setOnClickListener(new YearlyPurchaseClickListener(this));

        fullPerMonthView.setText("GET ME THE FULL STACK \nAT £2.49 A MONTH \n(£29.88 PER YEAR)");
        fullPerMonthView.setOnClickListener(new MonthlyPurchaseClickListener(this));

        logoutView.setOnClickListener(new NewPaymentLogoutClickListener(this));

        // The status request runs only when a network is available. Otherwise the no-internet
        // dialog is shown and nothing is fetched.
        if (AppHelper.isNetworkAvailable(this)) {
            fetchReferenceStatus();
        } else {
            AppHelper.showNoInternetDialog(this);
        }
    }

    /**
     * Updates the price labels; types "1" to "9" show the prices that apply after the trial ends.
     */
    void updatePriceText(String type){
        // type must not be null, since a switch on a null String throws NullPointerException. Any
        // other value, such as "0", "" or "10", takes the default branch.
        String fPrice = "GET THE FULL STACK \nAT £19.99 A YEAR";
        TextView tv = fullPriceView;
        switch(type){
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                fullPerMonthView.setText("GET ME THE FULL STACK \nAT £2.49 PER MONTH AFTER TRIAL ENDS \n(£29.88 PER YEAR)");
                tv = fullPriceView;
                fPrice = "GET ME THE FULL STACK \nAT £19.99 PER YEAR AFTER TRIAL ENDS";
                break;
            default:
                // The default wording is not identical to initViews' first text: the yearly label
                // here starts "GET ME", while initViews sets "GET THE" and "A MONTH" for both.
                fullPerMonthView.setText("GET ME THE FULL STACK \nAT £2.49 A MONTH \n(£29.88 PER YEAR)");
                fPrice = "GET ME THE FULL STACK \nAT £19.99 A YEAR";
                tv = fullPriceView;
                break;
        }
        tv.setText(fPrice);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingHelper gets the first look at every activity result. Only results it does not
        // consume reach the default handling.
        if (!purchaseManager.handleActivityResult(requestCode, resultCode, data))super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment);

        // The tracker may be null; each lifecycle method below checks for that before forwarding
        // to it.
        activityTracker = AnalyticsHelper.getTracker(this);

        // purchaseManager and userSession must exist before initViews, which starts billing setup
        // and reads the session.
        purchaseManager = new BillingHelper(this,AppHelper.billingPublicKey);
        purchaseManager.enableLogging(true,logTag);

        userSession = new UserPreferences(this);

        // The listeners are registered with the activity, so the Tasks API removes them when the
        // activity stops.
        Task<PendingDynamicLinkData> dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        dynamicLinkTask.addOnSuccessListener(this, new DynamicLinkListener(this));
        dynamicLinkTask.addOnFailureListener(this,new DynamicLinkFailureListener(this));
        initViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (activityTracker != null)activityTracker.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        if (activityTracker != null)activityTracker.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        if (activityTracker != null)activityTracker.onResume();
        AppHelper.onActivityResumed(this);
    }

    /**
     * Reads and then clears the stored user id and posts a logout request for it, with
     * PaymentLogoutHandler handling the reply.
     */
    public void logout() {
        Intent intent = new Intent(this,CallbackService.class);
        UserPreferences session = new UserPreferences(this);
        String userId = session.getUserId();

        // The id is cleared locally before the request is sent, so the local session ends even if
        // the server call fails; the request still carries the id read just above.
        session.setUserId("");


        AsyncHttpClient client 	= new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params 	= new RequestParams();
        params.put("user_id", userId);
        client.post(this, AppHelper.userLogoutUrl, params, new PaymentLogoutHandler(this));
    }
}
