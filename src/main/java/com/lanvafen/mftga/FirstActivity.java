/*
 * Starts several independent jobs when the landing screen is created: the title request, a
 * subscription check when a user id is stored, the install-referrer connection, dynamic-link
 * handling and the instance-id lookup. Each server request is posted with the shared basic-auth
 * credentials, and its reply goes to a handler class built with this activity, so replies arrive
 * later and in no fixed order. logout is static so any screen can call it, and it shares
 * UserPreferences storage with the rest of the app. The referrer connection opened in onCreate is
 * closed in onDestroy.
 */
package com.lanvafen.mftga;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvafen.mftga.fragments.EnterFragment;
import com.lanvafen.mftga.fragments.PreJoinFragment;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Landing screen: shows the served title, sends a stored user on to the library or payment screen,
 * takes in a dynamic link and the device token, and offers Enter (login) and Join.
 */
public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for the Log calls in the instance methods; the static logout cannot read it and repeats
     * the same text.
     */
    String TAG = "FirstActivity";
    UserPreferences prefs;
    InstallReferrerClient referrerClient;
    View subscriptionLoader, titleLoader, titleLayout;
    TextView titleText, enterText, joinText;

    /**
     * Logs the user out from any screen: the stored user id is sent and cleared, and
     * StopServiceResponseHandler ends the session when the server answers.
     */
    public static void logout(Activity activity) {
        UserPreferences prefs = new UserPreferences(activity);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        // The id goes into the request before the preference is cleared, so the server still gets
        // the old id while local storage already holds "". The id stays cleared even if the
        // request fails.
        params.put("user_id", prefs.getUserId());
        prefs.setUserId("");
        Log.e("FirstActivity", "URL:" + AppHelper.userLogoutUrl);
        client.post(activity, AppHelper.userLogoutUrl, params, new StopServiceResponseHandler(activity, prefs));
    }

    /**
     * Posts with no parameters; TitleResponseHandler receives the reply.
     */
    private void fetchTitle() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        Log.e(TAG, "URL:" + AppHelper.homeTitleUrl);
        client.post(this, AppHelper.homeTitleUrl, new RequestParams(), new TitleResponseHandler(this));
    }

    /**
     * Called from onCreate only when a user id is stored, so the request never carries an empty
     * user_id from that path.
     */
    private void checkSubscription() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", prefs.getUserId());
        Log.e(TAG, "URL:" + AppHelper.userTrialDetailsUrl + "?" + params);
        client.post(this, AppHelper.userTrialDetailsUrl, params, new SubscriptionResponseHandler(this));
    }

    /**
     * user_id is sent only when a stored email exists, so a link reference can be checked before
     * sign-up. reference_id comes from the stack preference that dynamic-link handling stores.
     */
    void submitReference() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        if (!prefs.getEmail().isEmpty()) {
            params.put("user_id", prefs.getUserId());
        }
        params.put("reference_id", AppHelper.getStackPreference(this, "reference_id"));
        Log.e(TAG, "URL:" + AppHelper.REFERENCE_STATUS_URL + "?" + params);
        client.post(this, AppHelper.REFERENCE_STATUS_URL, params, new StatusResponseHandler(this));
    }

    /**
     * Sends the stored user id and token with the fixed device_type string, and reuses
     * StatusResponseHandler as submitReference does.
     */
    void sendDeviceToken() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", prefs.getUserId());
        params.put("device_type", "2");
        params.put("device_token", prefs.getDeviceToken());
        Log.e(TAG, "URL:" + AppHelper.updateDeviceTokenUrl + "?" + params);
        client.post(this, AppHelper.updateDeviceTokenUrl, params, new StatusResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        prefs = new UserPreferences(this);

        subscriptionLoader = findViewById(R.id.lay_subscription_loader);
        titleLoader = findViewById(R.id.title_loader);
        titleLayout = findViewById(R.id.lay_title);
        titleText = (TextView) findViewById(R.id.txt_title);
        enterText = (TextView) findViewById(R.id.txt_enter);
        joinText = (TextView) findViewById(R.id.txt_join);
        enterText.setOnClickListener(this);
        joinText.setOnClickListener(this);

        // The network check covers only the two server requests; the referrer, dynamic-link and
        // instance-id work below runs either way.
        if (AppHelper.isNetworkAvailable(this)) {
            fetchTitle();
            if (!prefs.getUserId().isEmpty()) {
                checkSubscription();
            }
        } else {
            AppHelper.showNoInternetDialog(this);
        }

        // The connection is closed in onDestroy, so each created activity opens and releases its
        // own client.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerCallback(this));

        // The listeners are added with this activity, so the Tasks API drops them when the
        // activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new DynamicLinkSuccessListener(this))
                .addOnFailureListener(this, new DynamicLinkFailureListener(this));

        // Unlike the dynamic-link listeners, this one is not scoped to the activity and can still
        // run after the screen closes.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_enter) {
            // A user who came through a link has the link checked when joining from the login screen.
            String linkId = AppHelper.getStackPreference(this, "id");
            Intent intent = new Intent(this, EnterFragment.class);
            intent.putExtra("linkid", linkId);
            // callLink is true exactly when a stored link id exists; for example, id "" gives
            // false.
            intent.putExtra("callLink", !linkId.isEmpty());
            startActivity(intent);
        } else if (v.getId() == R.id.txt_join) {
            Intent intent = new Intent(this, PreJoinFragment.class);
            // "from" tells PreJoinFragment that it was opened from this screen.
            intent.putExtra("from", "first");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a client that was never built because onCreate did not get that far.
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
    }
}
