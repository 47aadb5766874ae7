/*
 * Runs the sign-in screen as an activity. onCreate loads the login layout and creates the
 * preferences session and the analytics tracker, then initViews binds the widgets, reads the link
 * extras and attaches click listeners and text watchers. Tapping Enter hides the keyboard and
 * posts the credentials through login only when formFilled is set, the email matches the pattern
 * and the network is up; a LoginResponseHandler handed this activity receives the reply.
 * registerDevice and fetchProfile post the stored user id to further endpoints with their own
 * handlers and are not called from this class. The tracker is told of each pause, resume and
 * destroy.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import isite.tracker.Action;
import isite.tracker.ISiteSession;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.model.User;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EnterFragment extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView backText;
    EditText emailField, passwordField;
    TextView forgotPwdText, enterText;
    LinearLayout loaderLayout, registerLayout;
    SpinKitView loader;
    String tag = "EnterFragment";
    UserPreferences session;
    ArrayList<User> items;
    private ISiteSession tracker;
    /**
     * Both values come from the launching intent and are passed on unchanged to JoinFragment, so a
     * link survives a switch to registration; getStringExtra leaves linkId null when the extra is
     * absent.
     */
    String linkId = "";
    boolean callLink = false;

    /**
     * Returns "" for null or empty input and changes only the first character, so "maker" becomes
     * "Maker" while "Maker" and "mAKER X" keep their other letters as given.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Sends the trimmed email and password with a device description, and adds Basic auth from
     * AppHelper's credentials to this request. The reply arrives later on LoginResponseHandler, so
     * this method returns before the login is known to have succeeded.
     */
    void login(boolean isForce) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("email", emailField.getText().toString().trim());
        params.put("password", passwordField.getText().toString().trim());
        params.put("Phone_Type", getPhoneType());
        params.put("device_type", "Android");
        params.put("OS_Version", Build.VERSION.RELEASE);
        // The is_forcefull field is sent as 1 only when forced; otherwise it is left out of the
        // request entirely rather than sent as 0.
        if (isForce) {
            params.put("is_forcefull", 1);
        }
        Log.e(tag, "URL:" + AppHelper.userLoginUrl);
        client.post(this, AppHelper.userLoginUrl, params, new LoginResponseHandler(this));
    }

    private boolean isValidEmail(String username) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(username).matches();
    }

    /**
     * Gates the Enter button: while false, a tap only records the click and hides the keyboard.
     */
    boolean formFilled = false;

    /**
     * Posts the stored user id and device token. Unlike login, device_type here is the string "2",
     * and the reply goes to EnterStatusResponseHandler.
     */
    final void registerDevice() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", session.getUserId());
        params.put("device_type", "2");
        params.put("device_token", session.getDeviceToken());
        Log.e(tag, "URL:" + AppHelper.updateDeviceTokenUrl + "?" + params);
        client.post(this, AppHelper.updateDeviceTokenUrl, params, new EnterStatusResponseHandler(this));
    }

    private void setupTextWatchers() {
        emailField.addTextChangedListener(new EnterEmailWatcher(this));
        passwordField.addTextChangedListener(new EnterPasswordWatcher(this));

    }

    /**
     * Posts only the stored user id to the trial-details URL and leaves the reply to
     * TrialCheckResponseHandler.
     */
    final void fetchProfile() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id", session.getUserId());
        Log.e(tag, "URL:" + AppHelper.userTrialDetailsUrl + "?" + params);
        client.post(this, AppHelper.userTrialDetailsUrl, params, new TrialCheckResponseHandler(this));
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run first, or getSupportActionBar on the next line has no
        // action bar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        linkId = getIntent().getStringExtra("linkid");
        callLink = getIntent().getBooleanExtra("callLink", false);

        loaderLayout = (LinearLayout) findViewById(R.id.linearLoader);

        backText = (TextView) findViewById(R.id.txt_back);
        Typeface fromAssets = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        backText.setTypeface(fromAssets);


        backText.setOnClickListener(this);

        emailField = (EditText) findViewById(R.id.edit_email);
        passwordField = (EditText) findViewById(R.id.edit_password);
        forgotPwdText = (TextView) findViewById(R.id.txt_forgot_pwd);
        enterText = (TextView) findViewById(R.id.txt_enter);
        registerLayout = (LinearLayout) findViewById(R.id.lay_register);
        loader = (SpinKitView) findViewById(R.id.spin_kit);
        // The three-bounce sprite replaces the spinner's default drawable.
        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        loader.setIndeterminateDrawable(progressDrawable);

        Typeface textFont = Typeface.createFromAsset(getAssets(), "mwgheadline.ttf");
        forgotPwdText.setTypeface(textFont);
        enterText.setTypeface(textFont);

        registerLayout.setOnClickListener(this);
        enterText.setOnClickListener(this);
        forgotPwdText.setOnClickListener(this);
        // Watchers are attached last, after both fields have been bound.
        setupTextWatchers();
    }

    /**
     * Skips super, so the system back key leaves this screen open; only the txt_back view closes
     * it through finish.
     */
    @Override
    public void onBackPressed() {
        return;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_forgot_pwd) {
            tracker.trackEvent(Action.CLICK, "txt_forgot_pwd", "Forgot Password");
            Intent forgot = new Intent(EnterFragment.this, ForgotPwdFragment.class);
            startActivity(forgot);
        } else if (v.getId() == R.id.txt_enter) {
            tracker.trackEvent(Action.CLICK, "txt_enter", "Enter");
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (formFilled) {
                if (isValidEmail(emailField.getText().toString())) {
                    if (AppHelper.isNetworkAvailable(EnterFragment.this)) {
                        // The button is disabled before posting so that a second tap cannot send a
                        // second login while the first is pending.
                        enterText.setEnabled(false);
                        enterText.setClickable(false);
                        login(false);
                    } else {
                        AppHelper.showNoInternetDialog(EnterFragment.this);
                        // Without a network, the button is left enabled so the user can retry once
                        // connected.
                        enterText.setEnabled(true);
                        enterText.setClickable(true);
                    }
                } else {
                    enterText.setEnabled(true);
                    enterText.setClickable(true);
                    Toast.makeText(EnterFragment.this, "Please check email", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.lay_register) {
            tracker.trackEvent(Action.CLICK, "lay_register", "Register");
            Intent join = new Intent(EnterFragment.this, JoinFragment.class);
            // "from" is set to "in" so JoinFragment can tell it was opened from this screen.
            join.putExtra("from", "in");
            join.putExtra("linkid", linkId);
            join.putExtra("callLink", callLink);
            startActivity(join);
        } else if (v.getId() == R.id.txt_back) {
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.login);
        items = new ArrayList<User>();
        session = new UserPreferences(EnterFragment.this);
        tracker = AnalyticsHelper.getTracker(this);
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
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 12 the tracker is created again whatever the grant result was.
            case 12: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                tracker = AnalyticsHelper.getTracker(this);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tracker != null) {
            tracker.onResume();
        }
        AppHelper.onActivityResumed(this);
    }

    /**
     * Avoids repeating the maker's name. Maker "maker" with model "M2" gives "Maker M2", and model
     * "maker M2" gives "Maker M2" too. The startsWith test is case-sensitive, so model "Maker M2"
     * with maker "maker" becomes "Maker Maker M2".
     */
    public String getPhoneType() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
}
