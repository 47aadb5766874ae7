/*
 * Screen where a signed-in user edits their profile. onCreate loads the layout and creates
 * UserPreferences, then initViews prefills the name and email fields and the gender check from
 * those preferences and routes every tap to the single onClick. The submit tap passes three gates
 * (the formValid field, the email check in isFormValid, and network availability) before
 * submitForm posts the form asynchronously to AppHelper.updateProfileUrl, where
 * MyAccountResponseHandler takes the reply. birthDate and selectedGender are set by the date
 * picker and the gender taps, and submitForm reads them. The full-width side drawer launches other
 * screens and performs logout.
 */
package com.lanvafen.mftga.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import co.mobiwise.library.radio.RadioManager;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * My Account Activity
 */
public class MyAccount extends android.support.v7.app.AppCompatActivity implements
        View.OnClickListener {

    TextView logoutText, forgotPwdText, nameCenterText, menuText, backText,
            giftFriendText;
    TextView dayText, monthText, yearText, joinText, accountTypeText;
    ImageView maleCheckImage, femaleCheckImage;
    EditText firstNameEdit, surnameEdit, emailEdit;
    LinearLayout dayLayout, monthLayout, yearLayout, maleLayout, femaleLayout,
            loaderLayout;
    UserPreferences userPrefs;
    SpinKitView loaderSpinner;
    Toolbar toolbar;
    /**
     * Built when the activity object is constructed, but attached to the text fields only after
     * initViews has prefilled them.
     */
    private TextWatcher fieldWatcher = new MyAccountTextWatcher(this);
    DrawerLayout drawerLayout;
    LinearLayout navView;
    TextView myAccountText, musicLibraryText, streamingQualityText, aboutText;
    /**
     * Set in initViews from the stored profile; a submit tap proceeds only while this is true and
     * isFormValid() also passes.
     */
    boolean formValid = false;
    /**
     * Starts at 0 even when the stored profile has a sex, and only the gender taps in onClick
     * change it; with 0, submitForm sends an empty sex.
     */
    int selectedGender = 0; //0:NoGender, 1:Male, 2:Female
    String birthDate = ""; // yyyy-MM-dd from BirthDateSetListener, "" until a date is picked
    String tag = "MyAccount";

    /** Hides the keyboard */
    private void hideKeyboard(View view){
        InputMethodManager imm;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows a message dialog */
    void showMessageDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        // An outside tap does not close the dialog, so it closes only through the OK text's
        // DialogDismissListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView msgText = (TextView) dialog.findViewById(R.id.txt_msg);
        TextView OkText = (TextView) dialog.findViewById(R.id.txt_ok);
        msgText.setText(msg);

        OkText.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    private boolean isValidEmail(String email)
    {
        boolean isValid = false;
        // The local part is one run of letters, digits, _, - or +, followed by optional
        // dot-separated segments. The domain must end in a dot plus at least two letters, so a
        // value with no dot after the @ fails.
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        // matches() must cover the whole string, so any leading or trailing space fails the check.
        if(matcher.matches()){
            isValid = true;
        }
        return isValid;
    }

    // Send post request to submit the form details
    private void submitForm(){
        AsyncHttpClient client = new AsyncHttpClient();
        // A new client is made for each submission, and it carries the basic-auth credentials from
        // AppHelper.
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams rp = new RequestParams();

        rp.put("id", userPrefs.getUserId());
        rp.put("email", emailEdit.getText().toString().trim());
        rp.put("bdate", birthDate);
        rp.put("fname", firstNameEdit.getText().toString().trim());
        rp.put("lname", surnameEdit.getText().toString().trim());
        // 1 sends "male" and 2 sends "female"; the initial 0 sends an empty string.
        rp.put("sex", selectedGender == 1 ? "male" : selectedGender == 2 ? "female" : "");
        // The newsletter flag is always sent as "0".
        rp.put("newsletter", "0");
        Log.e(tag, "URL:"+AppHelper.updateProfileUrl + "?" + rp);
        // The post is asynchronous, so submitForm returns before any reply;
        // MyAccountResponseHandler receives it with this activity.
        client.post(this, AppHelper.updateProfileUrl, rp, new MyAccountResponseHandler(this));
    }

    private void addFieldWatchers(){
        // The watcher is attached after the fields are prefilled, so the setText calls for the
        // stored values never trigger it.
        firstNameEdit.addTextChangedListener(fieldWatcher);
        surnameEdit.addTextChangedListener(fieldWatcher);
        emailEdit.addTextChangedListener(fieldWatcher);
    }

    private boolean isFormValid(){
        // This local flag only checks the email and leaves the field of the same name untouched;
        // names and gender are not checked here.
        boolean formValid = true;
        if (emailEdit.getText().toString().contains(" ") ||
                !isValidEmail(emailEdit.getText().toString())){
            formValid = false;
        }
        return formValid;
    }

    /** Opens a date picker dialog and set the selected date */
    private void showDatePicker(){
        final Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener mDateSetListener=
                new BirthDateSetListener(this);
        // The picker opens at today's date, not the stored birth date; Calendar.MONTH is
        // zero-based, which is the form DatePickerDialog expects.
        DatePickerDialog dialog=new DatePickerDialog(this, mDateSetListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /** Initialize views */
    private void initViews() {
        // Keeps the keyboard hidden when the screen opens, even though editable fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Set up the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // General Controls
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (LinearLayout) findViewById(R.id.nav_view);
        loaderLayout = (LinearLayout) findViewById(R.id.linearLoader);
        nameCenterText = (TextView) findViewById(R.id.txt_name_center);
        musicLibraryText = (TextView) findViewById(R.id.txt_music_library);
        myAccountText = (TextView) findViewById(R.id.txt_my_account);
        streamingQualityText = (TextView) findViewById(R.id.txt_streaming_quality);
        aboutText = (TextView) findViewById(R.id.txt_about);
        logoutText = (TextView) findViewById(R.id.txt_logout);
        menuText = (TextView) findViewById(R.id.txt_menu);
        forgotPwdText = (TextView) findViewById(R.id.txt_forgot_pwd);
        backText = (TextView) findViewById(R.id.txt_back);
        giftFriendText = (TextView) findViewById(R.id.txt_gift_friend);

        // Apply custom font to titles
        Typeface font = Typeface.createFromAsset(this.getApplication().getAssets(),
                "mwgheadline.ttf");
        menuText.setTypeface(font);

        // setupDrawer uses drawerLayout, navView and toolbar, so it must run after they are looked
        // up above.
        setupDrawer();

        // My Account controls
        firstNameEdit = (EditText) findViewById(R.id.edit_first_name);
        surnameEdit = (EditText) findViewById(R.id.edit_surname);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        dayText = (TextView) findViewById(R.id.txt_day);
        monthText = (TextView) findViewById(R.id.txt_month);
        yearText = (TextView) findViewById(R.id.txt_year);
        accountTypeText = (TextView) findViewById(R.id.txt_account_type);
        joinText = (TextView) findViewById(R.id.txt_join);
        // The shared join button is relabelled for this screen.
        joinText.setText("SUBMIT");
        maleCheckImage = (ImageView) findViewById(R.id.img_check_male);
        femaleCheckImage = (ImageView) findViewById(R.id.img_check_female);
        dayLayout = (LinearLayout) findViewById(R.id.lay_day);
        monthLayout = (LinearLayout) findViewById(R.id.lay_month);
        yearLayout = (LinearLayout) findViewById(R.id.lay_year);
        maleLayout = (LinearLayout) findViewById(R.id.lay_check_male);
        femaleLayout = (LinearLayout) findViewById(R.id.lay_check_female);

        //Coloring The Gender Check Images
        LightingColorFilter blackFilter = new LightingColorFilter(getResources().
                getColor(R.color.black),getResources().getColor(R.color.black));
        // Multiplying by black zeroes every colour channel and adding black adds nothing, so both
        // check icons draw fully black while keeping their alpha.
        maleCheckImage.setColorFilter(blackFilter);
        femaleCheckImage.setColorFilter(blackFilter);
        // Both checks start hidden; the stored sex below, or a later tap, reveals one of them.
        maleCheckImage.setVisibility(View.GONE);
        femaleCheckImage.setVisibility(View.GONE);

        //Initialize the loader
        loaderSpinner = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite loderIcon= SpriteFactory.create(Style.THREE_BOUNCE);
        loaderSpinner.setIndeterminateDrawable(loderIcon);

        //Prefill the fields, enable join button, and add filed watchers
        firstNameEdit.setText(userPrefs.getFirstName());
        surnameEdit.setText(userPrefs.getLastName());
        emailEdit.setText(userPrefs.getEmail());

        Log.e(tag, " dob : " + userPrefs.getBirthdate() + " gender : "
                + userPrefs.getSex());

        // Only the exact lowercase values "male" and "female" show a check; any other stored value
        // leaves both hidden.
        if (userPrefs.getSex().equals("male")){
            maleCheckImage.setVisibility(View.VISIBLE);
            maleCheckImage.setImageResource(R.drawable.check);
        }else if (userPrefs.getSex().equals("female")){
            femaleCheckImage.setVisibility(View.VISIBLE);
            femaleCheckImage.setImageResource(R.drawable.check);
        }
        // The button turns yellow and formValid becomes true only when the first name, last name,
        // email and sex are all non-empty; the birth date is not part of this test.
        if (!userPrefs.getFirstName().equals("") &&
                !userPrefs.getLastName().equals("") &&
                !userPrefs.getEmail().equals("") &&
                !userPrefs.getSex().equals("")){
            joinText.setBackgroundColor(getResources().
                    getColor(R.color.yellow));
            formValid = true;
        }else{
            joinText.setBackgroundColor(getResources().getColor(R.color.gray));
            formValid = false;
        }
        // Called after the setText calls above; see addFieldWatchers.
        addFieldWatchers();

        // Attaching OnClick Listeners
        dayLayout.setOnClickListener(this);
        maleCheckImage.setOnClickListener(this);
        femaleCheckImage.setOnClickListener(this);
        joinText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);

        // Attaching OnClick Listeners
        forgotPwdText.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        // Right Menu OnClick Listeners
        aboutText.setOnClickListener(this);
        streamingQualityText.setOnClickListener(this);
        myAccountText.setOnClickListener(this);
        musicLibraryText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        accountTypeText.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
        giftFriendText.setOnClickListener(this);
    }

    /** Initialize and setup the right side navigation drawer */
    private void setupDrawer(){
        // Any open drawer is closed before the toggle is wired.
        drawerLayout.closeDrawers();
        // Refresh the options menu
        invalidateOptionsMenu();

        // Drawer toggle tied to the toolbar
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new MyAccountDrawerToggle(this, this, drawerLayout,
                toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The indicator is disabled after syncState, so the toolbar shows no toggle icon; menuText
        // opens and closes the drawer instead.
        drawerToggle.setDrawerIndicatorEnabled(false);

        //To make navigation drawer fullscreen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.MarginLayoutParams params =
                (DrawerLayout.LayoutParams) navView.getLayoutParams();
        // The drawer is set to the display's full pixel width. The cast requires navView to be
        // laid out inside the DrawerLayout.
        params.width = displayMetrics.widthPixels;
        navView.setLayoutParams(params);
    }

    /**
     * An empty body means the back key never leaves this screen; other screens are reached through
     * the drawer entries or logout.
     */
    @Override
    public void onBackPressed() {
        // Do nothing and override back button
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_join) {
            hideKeyboard(v);
            // Submission needs the formValid field, a passing isFormValid(), and a network
            // connection; failing either of the first two does nothing, while no network shows a
            // dialog.
            if (formValid){
                if (isFormValid()){
                    if (AppHelper.isNetworkAvailable(this)){
                        submitForm();
                    }else{
                        AppHelper.showNoInternetDialog(this);
                    }
                }
            }
        } else if (v.getId() == R.id.lay_check_male) {
            // Gender is exclusive: choosing one check always hides the other.
            selectedGender = 1;
            maleCheckImage.setVisibility(View.VISIBLE);
            femaleCheckImage.setVisibility(View.GONE);
        }else if (v.getId() == R.id.lay_check_female) {
            selectedGender = 2;
            maleCheckImage.setVisibility(View.GONE);
            femaleCheckImage.setVisibility(View.VISIBLE);
        }else if (v.getId() == R.id.lay_day || v.getId() == R.id.lay_month ||
                v.getId() == R.id.lay_year) {
            // Day, month and year all open the same picker, which sets the whole date at once.
            showDatePicker();
        }else if (v.getId() == R.id.txt_music_library) {
            Intent in = new Intent(this, MusicLibraryFragment.class);
            startActivity(in);
        }else if (v.getId() == R.id.txt_my_account) {
            // This entry leads to the current screen, so it only closes the drawer.
            if (drawerLayout.isDrawerOpen(navView))drawerLayout.closeDrawer(navView);
        }else if (v.getId() == R.id.txt_forgot_pwd) {
            Intent in = new Intent(this, ChangePassword.class);
            startActivity(in);
        }else if (v.getId() == R.id.txt_streaming_quality) {
            Intent in = new Intent(this, StreamingQualityFragment.class);
            startActivity(in);
        }else if (v.getId() == R.id.txt_about) {
            Intent in = new Intent(this, AboutFragment2.class);
            startActivity(in);
        }else if (v.getId() == R.id.txt_logout) {
            // The logout text is disabled while the radio stops and FirstActivity.logout runs, so
            // repeat taps are ignored; it is re-enabled once logout returns.
            logoutText.setEnabled(false);
            // Stopping the player
            RadioManager p = RadioManager.with(this);
            // Playback is stopped before logout so it does not continue afterward.
            if (p.isPlaying()) p.stopRadio();
            FirstActivity.logout(this);
            logoutText.setEnabled(true);
        }else if (v.getId() == R.id.txt_menu) {
            hideKeyboard(v);
            // Toggles the drawer based on its current open state.
            if(!drawerLayout.isDrawerOpen(navView)) drawerLayout.openDrawer(navView);
            else drawerLayout.closeDrawer(navView);
        }else if (v.getId() == R.id.txt_account_type) {
            Intent in = new Intent(this, AccountType.class);
            startActivity(in);
        }else if (v.getId() == R.id.txt_back) {
            drawerLayout.closeDrawer(navView);
        }else if (v.getId() == R.id.txt_gift_friend) {
            Intent in = new Intent(MyAccount.this, GiftAFriendActivity.class);
            startActivity(in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account);

        // Must be created before initViews, which reads the stored profile from it.
        userPrefs = new UserPreferences(this);

        //Initialize views
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the screens this activity launches.
        AppHelper.onActivityResumed(this);
    }
}
