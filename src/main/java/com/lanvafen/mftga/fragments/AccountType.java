/*
 * Shows the user's account type with join and cancel-subscription actions. initViews styles the
 * header, starts a POST of the stored user id whose reply goes to AccountTypeResponseHandler with
 * this activity, hides both action buttons and wires the clicks. onClick closes the screen, opens
 * NewPaymentActivity, or asks for confirmation before cancelling through
 * AccountTypeDialogClickListener. openPlayStore is a static helper that opens this app's store
 * page, preferring the Play Store app and otherwise a web page.
 */
package com.lanvafen.mftga.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.helper.AppHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class AccountType extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    String TAG = "AccountType", placeholder = "";
    UserPreferences session;
    TextView menuText, centerTitle, joinButton, cancelSubscriptionButton, typeLabel;
    LinearLayout loader;
    SpinKitView spinKit;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_menu) {
            finish();
        } else if (v.getId() == R.id.txt_subscription_cancel) {
            showCancelDialog();
        } else if (v.getId() == R.id.txt_join) {
            Intent intent = new Intent(AccountType.this, NewPaymentActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Nothing is cancelled here; Yes hands control to AccountTypeDialogClickListener with this
     * activity, and No to DismissDialogClickListener.
     */
    private void showCancelDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Cancel Subscription");
        builder.setMessage("Are you sure you want to cancel subscription?");
        builder.setPositiveButton("Yes", new AccountTypeDialogClickListener(AccountType.this));
        builder.setNegativeButton("No", new DismissDialogClickListener(AccountType.this));
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_type);

        session = new UserPreferences(this);
        initViews();
    }

    private void initViews() {
        typeLabel = findViewById(R.id.txtType);
        joinButton = findViewById(R.id.txt_join);
        cancelSubscriptionButton = findViewById(R.id.txt_subscription_cancel);
        // menuText holds the txt_menu view, which serves as this screen's close control in
        // onClick.
        menuText = findViewById(R.id.txt_menu);
        loader = findViewById(R.id.linearLoader);
        centerTitle = findViewById(R.id.txt_name_center);
        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(font);
        centerTitle.setTypeface(font);

        spinKit = findViewById(R.id.spin_kit);

        Sprite sprite = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKit.setIndeterminateDrawable(sprite);

        // Without a network no request is sent, and the dialog is shown instead.
        if (AppHelper.isNetworkAvailable(this)) {
            fetchAccountType();
        } else {
            AppHelper.showNoInternetDialog(this);
        }

        // The request is only queued above, and AsyncHttpClient delivers its response later on the
        // main thread, so both buttons start hidden before the handler can run.
        hideActions();
        menuText.setOnClickListener(this);
        cancelSubscriptionButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    private void hideActions() {
        joinButton.setVisibility(View.GONE);
        cancelSubscriptionButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }

    /**
     * POSTs the session's user id with basic auth to the account-type endpoint; the reply goes to
     * AccountTypeResponseHandler, which receives this activity.
     */
    void fetchAccountType() {
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        final RequestParams params1 = new RequestParams();
        params1.put("user_id", session.getUserId());

        Log.e(TAG, "URL:" + AppHelper.accountTypeUrl + "?" + params1);
        client1.post(AccountType.this, AppHelper.accountTypeUrl, params1, new AccountTypeResponseHandler(
                AccountType.this));
    }

    public static void openPlayStore(Context context) {
        String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        PackageManager packageManager = context.getPackageManager();
        boolean marketFound = false;
        // open the app page in the Play Store app when it can handle the market link
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            // Only the Play Store app is accepted; other apps that can handle market links are
            // skipped.
            if (!info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }
            ActivityInfo activityInfo = info.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity; the
            // explicit component sends the intent straight to the store app, so no chooser
            // appears.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(componentName);
            context.startActivity(intent);
            marketFound = true;
            // The first Play Store match is used and the search stops.
            break;
        }
        // otherwise fall back to the web page
        if (!marketFound) {
            // With no Play Store app, any browser can open this URL; if nothing can handle it,
            // startActivity throws ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
