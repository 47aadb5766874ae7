/*
 * Runs the registration screen, an activity that collects name, email, passwords, birth date,
 * gender and a "where did you hear" answer, then posts them to AppHelper.registerUrl. onCreate
 * prepares session and tracker, then initViews finds every view and attaches listeners. When
 * online, initViews also asks for promo configuration. Scroll, spinner, date, text and back-key
 * events go to small helper classes built with this activity, and the request replies go to
 * handler classes built the same way. Those helpers share state through package-visible fields
 * such as birthDate, selectedGender, findPlace, formValid, freestack and session.
 * JoinTrialResponseHandler, for one, writes to session and then finishes this screen.
 */
package com.lanvafen.mftga.fragments;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.adapter.FontArrayAdapter;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.CustomEditText;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.model.User;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.facebook.appevents.AppEventsLogger;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import isite.tracker.Action;
import isite.tracker.ISiteSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinFragment extends AppCompatActivity implements View.OnClickListener {

    String logTag = "JoinFragment";

    CustomEditText firstNameField, surnameField, emailField, passwordField, confirmPasswordField, birthdayCodeField;
    TextView dayText, monthText, yearText, accountTypeText, joinText, aboutText,birthdayCodeText;
    ImageView maleCheckImage, femaleCheckImage;
    LinearLayout dayLayout;
    LinearLayout monthLayout, birthdayCodeLayout;
    LinearLayout yearLayout, maleCheckLayout, femaleCheckLayout;
    /**
     * Join posts nothing while this is false. Within this class the field is only read, in
     * onClick.
     */
    boolean formValid = false;
    /**
     * 0 until a gender row is tapped, then 1 for male and 2 for female.
     */
    int selectedGender = 0;
    /** The picked birth date as yyyy-MM-dd, set by JoinDateSetListener; "" until a date is picked. */
    String birthDate = "";
    /**
     * Copied from the callLink extra in initViews, and false when the intent lacks it.
     */
    boolean callLink = false;
    UserPreferences session;
    ArrayList<User> items;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    LinearLayout navView;
    /**
     * Analytics session from AnalyticsHelper. It is created in onCreate before initViews, so the
     * click handlers can log events.
     */
    private ISiteSession tracker;
    TextView menuText, enterText, shareSideText, joinSideText;
    /**
     * Sent as find_place by postJoinRegistration, and stays "" unless something assigns it.
     */
    String findPlace = "";

    LinearLayout mainLayout;
    LinearLayout scrollLayout;
    Spinner hearPlaceSpinner;

    NestedScrollView scrollView;
    LinearLayout loaderLayout;
    SpinKitView spinKitLoader;

    /**
     * Both come from the "from" and "linkid" intent extras and are null when the intent lacks
     * them.
     */
    String fromSource;
    String linkId;

    String promoCode;
    String promoDescription;

    String userId;

    /**
     * is_freestack of the join reply, kept for LinkCheckResponseHandler.
     */
    String freestack;

    /**
     * A single watcher bound to this activity; registerTextWatchers attaches this same instance to
     * all five text fields.
     */
    private TextWatcher formTextWatcher = new JoinFormTextWatcher(this);

    /**
     * Posts with no parameters under basic auth, and PromoCodeHandler, given this activity,
     * handles the reply. initViews calls this only when a network is available.
     */
    private void requestConfig(){
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e(logTag, "URL:" + AppHelper.promoCodeUrl);
            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        client.post(this, AppHelper.promoCodeUrl, null, new PromoCodeHandler(this));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initViews() {

        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();

        fromSource = intent.getStringExtra("from");
        linkId = intent.getStringExtra("linkid");

        callLink = intent.getBooleanExtra("callLink", false);

        // The toolbar becomes the action bar with its title hidden. setupDrawer needs toolbar and
        // drawerLayout, so both are looked up before it runs.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (LinearLayout) findViewById(R.id.nav_view);

        loaderLayout = (LinearLayout) findViewById(R.id.linearLoader);

        scrollView = (NestedScrollView) findViewById(R.id.ScrollView);

        hearPlaceSpinner = (Spinner) findViewById(R.id.sp_hear_place);

        menuText = (TextView) findViewById(R.id.txt_menu);
        enterText = (TextView) findViewById(R.id.txt_enter);
        shareSideText = (TextView) findViewById(R.id.txt_share_side);
        joinSideText = (TextView) findViewById(R.id.txt_join_side);
        aboutText = (TextView) findViewById(R.id.txt_about);
        birthdayCodeField = (CustomEditText) findViewById(R.id.et_birthday_code);
        birthdayCodeLayout = (LinearLayout) findViewById(R.id.ll_birthday_code);
        birthdayCodeText = (TextView) findViewById(R.id.txt_birthday_code);

        mainLayout = (LinearLayout) findViewById(R.id.mainLinear);

        scrollLayout = (LinearLayout) findViewById(R.id.linearScroll);

        // Index 0 is a placeholder prompt. The same list goes to SpinnerSelectListener below, so
        // the listener sees the labels the adapter shows.
        final ArrayList<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Please Select");
        spinnerArray.add("Facebook");
        spinnerArray.add("Instagram");
        spinnerArray.add("Word of mouth");
        spinnerArray.add("App Store");
        spinnerArray.add("Other");

        // FontArrayAdapter renders the closed spinner with view_spinner_item, and the drop-down
        // rows use the platform's simple item layout.
        ArrayAdapter<String> adapter =
                new FontArrayAdapter(this, R.layout.view_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hearPlaceSpinner.setAdapter(adapter);

        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");

        menuText.setTypeface(font);
        menuText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        joinSideText.setOnClickListener(this);
        shareSideText.setOnClickListener(this);
        enterText.setOnClickListener(this);
        // The menu entry reads BACK, and tapping it (txt_menu) finishes this screen.
        menuText.setText("BACK");

        setupDrawer();

        firstNameField = (CustomEditText) findViewById(R.id.edit_first_name);
        surnameField = (CustomEditText) findViewById(R.id.edit_surname);
        emailField = (CustomEditText) findViewById(R.id.edit_email);
        passwordField = (CustomEditText) findViewById(R.id.edit_password);
        confirmPasswordField = (CustomEditText) findViewById(R.id.edit_c_password);

        dayText = (TextView) findViewById(R.id.txt_day);
        monthText = (TextView) findViewById(R.id.txt_month);
        yearText = (TextView) findViewById(R.id.txt_year);
        accountTypeText = (TextView) findViewById(R.id.txt_account_type);
        accountTypeText.setVisibility(View.GONE);
        maleCheckImage = (ImageView) findViewById(R.id.img_check_male);
        femaleCheckImage = (ImageView) findViewById(R.id.img_check_female);
        joinText = (TextView) findViewById(R.id.txt_join);
        dayLayout = (LinearLayout) findViewById(R.id.lay_day);
        monthLayout = (LinearLayout) findViewById(R.id.lay_month);
        yearLayout = (LinearLayout) findViewById(R.id.lay_year);
        maleCheckLayout = (LinearLayout) findViewById(R.id.lay_check_male);
        femaleCheckLayout = (LinearLayout) findViewById(R.id.lay_check_female);
        maleCheckLayout.setOnClickListener(this);
        femaleCheckLayout.setOnClickListener(this);

        // LightingColorFilter computes each channel as channel * mul / 255 + add. If R.color.black
        // is pure black, mul zeroes every channel and add contributes nothing, so both check icons
        // draw black with their alpha kept.
        LightingColorFilter filter = new LightingColorFilter(getResources().getColor(R.color.black),
                getResources().getColor(R.color.black));

        maleCheckImage.setColorFilter(filter);
        femaleCheckImage.setColorFilter(filter);
        // Both check marks start hidden. onClick shows the mark for the tapped row and hides the
        // other.
        maleCheckImage.setVisibility(View.GONE);
        femaleCheckImage.setVisibility(View.GONE);

        spinKitLoader = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite sampleSpinKitDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKitLoader.setIndeterminateDrawable(sampleSpinKitDrawable);

        font = Typeface.createFromAsset(getAssets(), "mwgheadline.ttf");
        dayText.setTypeface(font);
        monthText.setTypeface(font);
        yearText.setTypeface(font);
        joinText.setTypeface(font);

        // Watchers are added only after all five fields are found, because registerTextWatchers
        // dereferences each of them.
        registerTextWatchers();
        dayLayout.setOnClickListener(this);
        maleCheckImage.setOnClickListener(this);
        femaleCheckImage.setOnClickListener(this);
        joinText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);

        // Promo configuration is fetched only when online. Otherwise a no-internet dialog is shown
        // and no request is sent.
        if (AppHelper.isNetworkAvailable(this))
            requestConfig();
        else
            AppHelper.showNoInternetDialog(this);

        scrollView.setOnScrollChangeListener(new ScrollMarginListener(this));

        hearPlaceSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, spinnerArray));

        // firstNameField gets BackKeyMarginListener. The surname, email, password and confirm
        // fields each get their own JoinFragmentBackKeyListener, and birthdayCodeField gets none.
        firstNameField.setKeyImeChangeListener(new BackKeyMarginListener(this));

        emailField.setKeyImeChangeListener(new JoinFragmentBackKeyListener(this));

        confirmPasswordField.setKeyImeChangeListener(new JoinFragmentBackKeyListener(this));

        passwordField.setKeyImeChangeListener(new JoinFragmentBackKeyListener(this));

        surnameField.setKeyImeChangeListener(new JoinFragmentBackKeyListener(this));
    }


    // The keyboard counts as open when more than 100px of the root view are covered.
    final boolean isKeyboardOpen() {

        // Example: a root view 1920px tall whose visible frame spans 0 to 1100 is covered by
        // 820px, so the keyboard counts as open; a frame spanning 0 to 1900 leaves 20px, so it
        // counts as closed.
        final Rect r = new Rect();
        mainLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = mainLayout.getRootView().getHeight();

        int keypadHeight = screenHeight - (r.bottom - r.top);

        return keypadHeight > 100;
    }

    final void logColorsEvent() {
        // Logs a parameterless "colors" app event through the Facebook logger for this context.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        logger.logEvent("colors");
    }


    private void setupDrawer(){
        // Drawers are closed and the options menu rebuilt before the toggle is attached.
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();

        ActionBarDrawerToggle actionBarDrawerToggle = new JoinDrawerToggle(this, this, drawerLayout,
                toolbar, R.string.openDrawer, R.string.closeDrawer);

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState aligns the toggle with the drawer's current state. Disabling the indicator
        // afterwards removes the toolbar's drawer icon.
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
    }

    private void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that owns view. Flag 0 asks for no special hide
        // conditions.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Posts the entered email and the session's user id to linkCheckUrl under basic auth.
     * freestack is assigned first so it is already set when LinkCheckResponseHandler gets the
     * reply.
     */
    void postLinkCheck(String isFreestack) {
        freestack = isFreestack;
        AsyncHttpClient client = new AsyncHttpClient();

            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        RequestParams params = new RequestParams();

        // linkid is sent only when it is not empty.
        if(!linkId.equals("")){
            params.put("linkid",linkId);
        }

        params.put("email", emailField.getText().toString().trim());


        params.put("advertiser_id", emailField.getText().toString().trim());
        params.put("bitly_id", emailField.getText().toString().trim());
        params.put("user_id", session.getUserId());
        params.put("val", "android");

        // RequestParams prints as a query string, so the logged URL shows the parameters after
        // "?", even though they travel in the POST body.
        Log.e(logTag, "URL:" + AppHelper.linkCheckUrl + "?" + params);

        client.post(this, AppHelper.linkCheckUrl, params, new LinkCheckResponseHandler(this));

    }


    /**
     * Upper-cases only the first character, and null or empty input gives "". Example: "samsung"
     * becomes "Samsung", while "HTC" comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    private boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern p = Pattern.compile(emailPattern);

        Matcher m = p.matcher(email);

        return m.matches();
    }

    /**
     * Posts only email, password, device name and OS release to emailSignupUrl, and
     * JoinResponseHandler2 handles the reply.
     */
    final void postEmailSignup(){
        AsyncHttpClient client = new AsyncHttpClient();

            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
            RequestParams params = new RequestParams();
            params.put("email", emailField.getText().toString().trim());

            params.put("password", passwordField.getText().toString().trim());
            params.put("Phone_Type", getDeviceName());
            params.put("OS_Version", Build.VERSION.RELEASE);

            Log.e(logTag, "URL:" + AppHelper.emailSignupUrl);

            client.post(this, AppHelper.emailSignupUrl, params, new JoinResponseHandler2(this));

    }


    /**
     * Builds the full registration request from the form and stored preferences, then posts it to
     * registerUrl with 30-second timeouts. JoinResponseHandler takes the reply.
     */
    private void postJoinRegistration() {


        Log.e(logTag, "CallJoinApi: "+Build.VERSION.RELEASE+ "  "+getDeviceName());


        AsyncHttpClient client = new AsyncHttpClient();

            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);


        client.setTimeout(30*1000);

        RequestParams params = new RequestParams();

            // Email, password and both names are trimmed, so spaces around them in the fields are
            // not sent.
            params.put("email", emailField.getText().toString().trim());

            params.put("password", passwordField.getText().toString().trim());

        // bdate is the picked date, or an empty string when none was picked.
        params.put("bdate", birthDate);

        params.put("fname", firstNameField.getText().toString().trim());

        params.put("lname", surnameField.getText().toString().trim());


        // sex is "male" once the male row was tapped and "female" otherwise; newsletter is
        // fixed at "0".
        params.put("is_email_promo", "1");
        params.put("find_place", findPlace);
        params.put("Phone_Type", getDeviceName());
        params.put("OS_Version", Build.VERSION.RELEASE);
        params.put("register_from", 3);
        // reference_id, and influencer_id below, are read from stored preferences through
        // AppHelper.getStackPreference.
        params.put("reference_id", AppHelper.getStackPreference(this, "reference_id"));

        params.put("sex", selectedGender == 1 ? "male" : "female");

        params.put("newsletter", "0");

        String influencerId = AppHelper.getStackPreference(this, "id");


        // An empty stored id is still sent, as an explicit empty influencer_id, rather than left
        // out.
        if(influencerId.isEmpty()){
            params.put("influencer_id", "");
        }else {
            params.put("influencer_id", influencerId);
        }

        Log.e(logTag, "URL:" + AppHelper.registerUrl);

        client.setTimeout(30*1000);
        client.setResponseTimeout(30*1000);

        client.post(this, AppHelper.registerUrl, params, new JoinResponseHandler(this));

    }

    private void registerTextWatchers() {
        firstNameField.addTextChangedListener(formTextWatcher);
        surnameField.addTextChangedListener(formTextWatcher);
        emailField.addTextChangedListener(formTextWatcher);
        passwordField.addTextChangedListener(formTextWatcher);
        confirmPasswordField.addTextChangedListener(formTextWatcher);
    }


    private boolean isFormValid() {

        boolean valid = true;
        if (emailField.getText().toString().contains(" ")) {
            valid = false;
        }

        if (!isValidEmail(emailField.getText().toString())) {
            valid = false;
        }

        if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            valid = false;
        }

        return valid;

    }

    /**
     * Posts the session's user id to remainingDaysUrl. JoinTrialResponseHandler stores the reply
     * in session and then opens either the music library or the payment screen.
     */
    final void fetchRemainingDays() {
        AsyncHttpClient client = new AsyncHttpClient();


            client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);

        RequestParams params = new RequestParams();
        params.put("user_id", session.getUserId());

        Log.e(logTag, "URL:" + AppHelper.remainingDaysUrl + "?" + params);


        client.post(this, AppHelper.remainingDaysUrl, params, new JoinTrialResponseHandler(this));

    }


    /**
     * Opens the picker at today's date, and JoinDateSetListener receives the chosen date.
     * Calendar.MONTH is zero-based, which is what DatePickerDialog expects. The day, month and
     * year rows all open this same picker.
     */
    private void showDatePicker() {

        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);

        int d = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog =
                new DatePickerDialog(this, new JoinDateSetListener(this), y, m, d);

        datePickerDialog.show();

    }

    /**
     * Logs the fb_mobile_complete_registration event with the given method under
     * fb_registration_method. Nothing in this class calls it.
     */
    public void logFacebookRegistration(String method) {

        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        Bundle params = new Bundle();

        params.putString("fb_registration_method", method);

        logger.logEvent("fb_mobile_complete_registration", params);
    }


    /**
     * On every key event while the confirm-password field has focus, mainLayout gets new
     * match-parent layout params with a _20sdp bottom margin. The event still goes to super, so
     * normal key handling continues.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        if (confirmPasswordField.isFocused()) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen._20sdp));
            mainLayout.setLayoutParams(layoutParams);

        }

        return super.dispatchKeyEvent(event);


    }

    @Override
    public void onBackPressed(){
        finish();
    }


    @Override
    public void onClick(View v) {
        // Branches on the view id. Most branches log a click to tracker before acting, and
        // txt_join_side only closes the drawer when it is open.
        if (v.getId() == R.id.txt_menu) {

            tracker.trackEvent(Action.CLICK, "txt_menu", "MENU");
            finish();

        } else if (v.getId() == R.id.txt_enter) {

            tracker.trackEvent(Action.CLICK, "txt_enter", "Enter");
            Intent intent = new Intent(this, EnterFragment.class);
            startActivity(intent);

        }  else if (v.getId() == R.id.txt_share_side) {

            tracker.trackEvent(Action.CLICK, "txt_share_side", "Share");
            Intent intent = new Intent(this, ShareFragment.class);
            intent.putExtra("from", "0");
            startActivity(intent);

        } else if (v.getId() == R.id.txt_join_side) {

            if (drawerLayout.isDrawerOpen(navView)) {

                drawerLayout.closeDrawer(navView);
            }
        } else if (v.getId() == R.id.txt_about) {

            tracker.trackEvent(Action.CLICK, "txt_about", "About");
            Intent intent = new Intent(this, AboutFragment.class);
            startActivity(intent);

        }
        else if (v.getId() == R.id.lay_check_male) {

            tracker.trackEvent(Action.CLICK, "lay_check_male", "Male");

            selectedGender = 1;
            maleCheckImage.setVisibility(View.VISIBLE);
            femaleCheckImage.setVisibility(View.GONE);

        } else if (v.getId() == R.id.lay_check_female) {

            tracker.trackEvent(Action.CLICK, "lay_check_female", "Female");

            selectedGender = 2;
            femaleCheckImage.setVisibility(View.VISIBLE);
            maleCheckImage.setVisibility(View.GONE);

        } else if (v.getId() == R.id.txt_join) {

            tracker.trackEvent(Action.CLICK, "txt_join", "Join");


            // The keyboard is hidden before any check, so it closes even when nothing is posted.
            hideKeyboard(v);


            if (formValid) {

                // Two checks must both pass, formValid first and then isFormValid. Only an
                // isFormValid failure shows the toast; a false formValid leaves no message.
                if (isFormValid()) {

                    postJoinRegistration();
                    // joinText is disabled once the request is queued, so taps while it stays
                    // disabled post nothing more.
                    joinText.setEnabled(false);


                } else {
                    Toast.makeText(this, "please check email and passwords", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (v.getId() == R.id.lay_day) {

            showDatePicker();

        } else if (v.getId() == R.id.lay_month) {

            showDatePicker();

        } else if (v.getId() == R.id.lay_year) {

            showDatePicker();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // session and tracker are created before initViews, because initViews attaches the click
        // listeners that log to tracker and starts requests whose follow-ups read session.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        session = new UserPreferences(this);

        items = new ArrayList<>();

        tracker = AnalyticsHelper.getTracker(this);


        initViews();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to tracker only when it exists.
        if (tracker != null)
            tracker.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tracker != null)
            tracker.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tracker != null)
            tracker.onResume();

            // AppHelper is told on every resume, whether or not a tracker exists.
            AppHelper.onActivityResumed(this);

    }

    /**
     * The comparison is case-sensitive. Manufacturer "Google" with model "Google Pixel" gives
     * "Google Pixel", and "samsung" with "SM-G960F" gives "Samsung SM-G960F".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

}
