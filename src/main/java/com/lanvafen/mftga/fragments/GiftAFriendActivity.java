/*
 * Shows a form for sending a gift to a friend's email with a message, next to a full-width
 * navigation drawer of account links. onCreate loads the layout and the analytics tracker, then
 * initViews binds the views, builds the drawer and sends taps on the drawer and form views to
 * onClick. onClick starts another screen, toggles the drawer, logs out, or checks the form. A gift
 * tap is tracked, then checked against formFilled, the email field and the message field in that
 * order. Only when all of them pass are the email and message sent as extras to
 * GiftStackPaymentActivity.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.util.AnalyticsHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftAFriendActivity extends AppCompatActivity implements View.OnClickListener {

    TextView backText;
    TextView streamingQualityText;
    TextView logoutText;
    TextView musicLibraryText;
    TextView myAccountText;
    TextView forgotPwdText;
    TextView aboutText;
    TextView nameCenterText;
    TextView menuText;

    Toolbar toolbar;
    EditText friendsEmailEdit;
    EditText messageEdit;
    TextView giftText;
    TextView giftFriendText;
    /**
     * Analytics session from AnalyticsHelper. It is passed the activity's destroy, pause and
     * resume events, and click events from onClick.
     */
    private isite.tracker.ISiteSession tracker;

    private String TAG = GiftAFriendActivity.class.getName();

    DrawerLayout drawerLayout;
    LinearLayout navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_afriend);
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
    protected void onResume() {
        super.onResume();

        if (tracker != null) {
            tracker.onResume();
        }

        AppHelper.onActivityResumed(GiftAFriendActivity.this);
    }

    /**
     * The body is empty, so the system back key neither finishes this activity nor closes the
     * drawer.
     */
    @Override
    public void onBackPressed() {

    }

    private void initViews() {

        // Keeps the soft keyboard hidden when the window first gets focus, so the form's text
        // fields do not bring it up on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default title that setSupportActionBar would otherwise show in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (LinearLayout) findViewById(R.id.nav_view);
        nameCenterText = (TextView) findViewById(R.id.txt_name_center);

        musicLibraryText = (TextView) findViewById(R.id.txt_music_library);
        myAccountText = (TextView) findViewById(R.id.txt_my_account);
        streamingQualityText = (TextView) findViewById(R.id.txt_streaming_quality);
        aboutText = (TextView) findViewById(R.id.txt_about);

        logoutText = (TextView) findViewById(R.id.txt_logout);
        menuText = (TextView) findViewById(R.id.txt_menu);

        forgotPwdText = (TextView) findViewById(R.id.txt_forgot_pwd);
        backText = (TextView) findViewById(R.id.txt_back);


        friendsEmailEdit = (EditText) findViewById(R.id.edit_friends_email);
        messageEdit = (EditText) findViewById(R.id.edit_message);
        giftText = (TextView) findViewById(R.id.txt_gift);
        giftFriendText = (TextView) findViewById(R.id.txt_gift_friend);


        // Loads the headline font from the APK assets and applies it only to the menu label.
        Typeface menuFont = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(menuFont);

        // Must come after the findViewById calls above, because setupDrawer reads drawerLayout,
        // toolbar and navView.
        setupDrawer();

        backText.setOnClickListener(this);
        forgotPwdText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        streamingQualityText.setOnClickListener(this);
        myAccountText.setOnClickListener(this);
        musicLibraryText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        giftFriendText.setOnClickListener(this);
        giftText.setOnClickListener(this);

        // Each watcher receives this activity, so it can reach package-visible fields such as
        // formFilled.
        setupTextWatchers();
    }

    /**
     * Closes the soft keyboard using the window token of the tapped view. It is called from the
     * menu tap, so the keyboard closes whenever the drawer is toggled.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private boolean isValidEmail(String emailString) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(emailString);
        return matcher.matches();
    }

    private void setupTextWatchers() {
        friendsEmailEdit.addTextChangedListener(new GiftEmailTextWatcher(this));
        messageEdit.addTextChangedListener(new GiftMessageTextWatcher(this));
    }


    /**
     * Builds the drawer toggle and sizes the drawer. It runs once from initViews, after the views
     * are bound.
     */
    private void setupDrawer() {


        drawerLayout.closeDrawers();
        invalidateOptionsMenu();

        // The toggle listens to the drawer's open and close events. R.string.openDrawer and
        // R.string.closeDrawer are the accessibility descriptions it uses for those actions.
        ActionBarDrawerToggle toggle = new GiftAFriendDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(toggle);

        // syncState matches the toggle to the drawer's current state, and the indicator is then
        // turned off, so no drawer icon shows. The drawer is opened through the menu text in
        // onClick instead.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        // the navigation drawer takes the full screen width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // The cast needs navView's parent to be the DrawerLayout. The width from the layout is
        // replaced with the display width in pixels; for example, on a display 1080 pixels wide,
        // navView becomes 1080 pixels wide.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();
        params.width = metrics.widthPixels;
        navView.setLayoutParams(params);


    }

    /**
     * Dispatches by view id. Branches that pick a screen set intent and reach the single
     * startActivity at the end. Logout, menu, back, failed gift checks and unmatched ids return
     * early without starting anything.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.txt_music_library) {
            intent = new Intent(this, MusicLibraryFragment.class);
        } else if (v.getId() == R.id.txt_my_account) {
            tracker.trackEvent(isite.tracker.Action.CLICK, "txt_my_account", "My Account");
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            }
            intent = new Intent(this, MyAccount.class);
        } else if (v.getId() == R.id.txt_forgot_pwd) {

            tracker.trackEvent(isite.tracker.Action.CLICK, "txt_forgot_pwd", "Forgot Password");
            intent = new Intent(this, ChangePassword.class);
        } else if (v.getId() == R.id.txt_streaming_quality) {
            intent = new Intent(this, StreamingQualityFragment.class);
        } else if (v.getId() == R.id.txt_about) {
            tracker.trackEvent(isite.tracker.Action.CLICK, "txt_about", "About");
            intent = new Intent(this, AboutFragment2.class);
        } else if (v.getId() == R.id.txt_logout) {
            // The logout text is disabled while the radio is stopped (only if it is playing) and
            // FirstActivity.logout runs. It is then enabled again, all within this call on the UI
            // thread.
            logoutText.setEnabled(false);
            co.mobiwise.library.radio.RadioManager player = co.mobiwise.library.radio.RadioManager.with(GiftAFriendActivity.this);
            if (player.isPlaying()) {
                player.stopRadio();
            }
            FirstActivity.logout(GiftAFriendActivity.this);
            logoutText.setEnabled(true);
            return;
        } else if (v.getId() == R.id.txt_menu) {
            // Hides the keyboard first, then toggles navView: it opens the drawer if closed and
            // closes it if open.
            hideKeyboard(v);
            if (!drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.openDrawer(navView);
            } else {
                drawerLayout.closeDrawer(navView);
            }
            return;
        } else if (v.getId() == R.id.txt_account_type) {
            tracker.trackEvent(isite.tracker.Action.CLICK, "txt_account_type", "Account Type");
            intent = new Intent(this, AccountType.class);
        } else if (v.getId() == R.id.txt_back || v.getId() == R.id.txt_gift_friend) {
            drawerLayout.closeDrawer(navView);
            return;
        } else if (v.getId() == R.id.txt_gift) {

            tracker.trackEvent(isite.tracker.Action.CLICK, "txt_gift", "Gift");
            // The form is checked and sent only while formFilled is true. Otherwise the tap is still
            // passed to the tracker and then ignored.
            if (!formFilled) {
                return;
            }

            // The first failed check shows a toast and stops: empty email, then bad format, then
            // empty message. For example, the email "a@b" stops at the format check whatever the
            // message is.
            if (TextUtils.isEmpty(friendsEmailEdit.getText().toString())) {
                Toast.makeText(this, "Please enter email address.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isValidEmail(friendsEmailEdit.getText().toString())) {
                Toast.makeText(this, "Invalid email address.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(messageEdit.getText().toString())) {
                Toast.makeText(this, "Please enter message.", Toast.LENGTH_SHORT).show();
                return;
            }

            // navigate to payment activity
            intent = new Intent(this, GiftStackPaymentActivity.class);
            // The keys "email" and "message" are the ones GiftStackPaymentActivity.onCreate reads
            // back with getStringExtra.
            intent.putExtra("email", friendsEmailEdit.getText().toString());
            intent.putExtra("message", messageEdit.getText().toString());

        } else
            return;

        // Reached only from branches that assigned intent; every other path has already returned.
        startActivity(intent);

    }

    /**
     * Defaults to false, and nothing in this class sets it. It is package-visible, so other code
     * in this package, including the text watchers given this activity, can change it.
     */
    boolean formFilled = false;


}
