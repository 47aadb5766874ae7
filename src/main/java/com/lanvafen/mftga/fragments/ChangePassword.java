/*
 * Lets a signed-in user change their password, and reach other screens through a full-width side
 * drawer. onCreate loads the layout and creates the UserPreferences session and the tracker, then
 * initViews binds the views, builds the drawer through setupDrawer and attaches the text watchers.
 * A reset tap checks canSubmit, compares the new and confirm fields and checks the network.
 * changePassword then posts the user id and both passwords to AppHelper.changePasswordUrl, and
 * ChangePasswordResponseHandler handles the reply. Most drawer entries log a tracker event and
 * start their activity, and the tracker follows this activity's pause, resume and destroy calls.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import isite.tracker.Action;
import isite.tracker.ISiteSession;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    LinearLayout navView, loaderLayout;
    TextView centerNameText, musicLibraryText, myAccountText, streamingQualityText, aboutText, logoutText, menuText,
            forgotPasswordText, resetButton, backText, giftFriendText;
    EditText oldPasswordField, newPasswordField, confirmPasswordField;
    UserPreferences userSession;
    Toolbar toolbar;
    /**
     * Gate for the reset action: while this is false, a reset tap only hides the keyboard. It
     * starts false, and the three text watchers are each given this activity.
     */
    boolean canSubmit = false;
    private ISiteSession tracker;
    String logTag = "Change_pwd";
    SpinKitView loader;
    /**
     * Hides the soft keyboard through the window token of the given view, so any attached view of
     * this window will do; onClick passes the view that was tapped.
     */
    private void hideKeyboard(View view){
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a modal message with the given title and body in the activity_dialog_account_user
     * layout. Back presses and outside touches cannot close it, so it stays up until code
     * dismisses it. The OK text gets a DialogDismissListener that holds this dialog.
     */
    final void showMessageDialog(String title, String message) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_msg);
        txtMessage.setText(message);
        TextView buttonOk = (TextView) dialog.findViewById(R.id.txt_ok);
        buttonOk.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * Sends the request asynchronously, with HTTP basic auth taken from AppHelper. Old and new
     * passwords are trimmed first, so " pass1 " goes out as "pass1". The confirm field is never
     * sent, because onClick has already compared it. ChangePasswordResponseHandler receives this
     * activity and handles the response.
     */
    private void changePassword() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("user_id",userSession.getUserId());
        params.put("oldpassword",oldPasswordField.getText().toString().trim());
        params.put("newpassword", newPasswordField.getText().toString().trim());
        Log.e(logTag,"URL:"+AppHelper.changePasswordUrl);
        client.post(this,AppHelper.changePasswordUrl,params,new ChangePasswordResponseHandler(ChangePassword.this));
    }

    /**
     * Needs all three fields already bound, which is why initViews calls it as its last step.
     */
    private void setupTextWatchers(){
        oldPasswordField.addTextChangedListener(new OldPasswordWatcher(this));
        newPasswordField.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    /**
     * Exact, case-sensitive comparison of the untrimmed text. "abc " against "abc" fails here,
     * even though "abc " would be sent as "abc".
     */
    private boolean passwordsMatch(){
        return newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString());
    }

    /**
     * Order matters here. The toolbar must be the action bar, and drawerLayout and navView must be
     * found, before setupDrawer reads them. The password fields must exist before
     * setupTextWatchers runs. The loader row starts hidden, holding a three-bounce spinner.
     */
    private void initViews(){
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        navView = (LinearLayout) findViewById(R.id.nav_view);
        backText = (TextView) findViewById(R.id.txt_back);
        centerNameText = (TextView) findViewById(R.id.txt_name_center);
        musicLibraryText = (TextView) findViewById(R.id.txt_music_library);
        myAccountText = (TextView) findViewById(R.id.txt_my_account);
        streamingQualityText = (TextView) findViewById(R.id.txt_streaming_quality);
        aboutText = (TextView) findViewById(R.id.txt_about);
        logoutText = (TextView) findViewById(R.id.txt_logout);
        menuText = (TextView) findViewById(R.id.txt_menu);
        forgotPasswordText = (TextView) findViewById(R.id.txt_forgot_pwd);
        giftFriendText = (TextView)findViewById(R.id.txt_gift_friend);
        loaderLayout = (LinearLayout)findViewById(R.id.linearLoader);
        // createFromAsset throws if the font file is not in the app assets.
        Typeface myTypeface = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(myTypeface);
        setupDrawer();
        logoutText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        streamingQualityText.setOnClickListener(this);
        myAccountText.setOnClickListener(this);
        musicLibraryText.setOnClickListener(this);
        menuText.setOnClickListener(this);
        oldPasswordField = (EditText) findViewById(R.id.edit_old_pwd);
        newPasswordField = (EditText) findViewById(R.id.edit_new_pwd);
        confirmPasswordField = (EditText) findViewById(R.id.edit_c_new_pwd);
        resetButton = (TextView) findViewById(R.id.txt_reset);
        resetButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        giftFriendText.setOnClickListener(this);
        loader = (SpinKitView)findViewById(R.id.spin_kit);
        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        loader.setIndeterminateDrawable(progressDrawable);
        loaderLayout.setVisibility(View.GONE);
        setupTextWatchers();
    }

    /**
     * Installs an ActionBarDrawerToggle as the drawer listener and then turns off its indicator,
     * so the toolbar shows no drawer icon and the menu text in onClick toggles the drawer. The
     * drawer panel is widened to the full display width in pixels, for example 1080 on a display
     * 1080 pixels wide, so when open it spans the screen.
     */
    private void setupDrawer(){
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();
        ActionBarDrawerToggle drawerToggle = new ChangePasswordDrawerToggle(this,this,
                drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)navView.getLayoutParams();
        params.width = displaymetrics.widthPixels;
        navView.setLayoutParams(params);
    }

    /**
     * The empty body replaces the default, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Dispatches each tap by view id, and the first matching branch handles it. Ids with no branch
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.txt_reset) {
            tracker.trackEvent(Action.CLICK, "txt_reset", "Reset");
            // The keyboard is hidden on every reset tap, even when canSubmit is false and nothing
            // else follows.
            hideKeyboard(view);
            if (canSubmit) {
                if (passwordsMatch()){
                    // Without a network the request is never built, and
                    // AppHelper.showNoInternetDialog runs instead.
                    if (AppHelper.isNetworkAvailable(this)) {
                        changePassword();
                    }else{
                        AppHelper.showNoInternetDialog(this);
                    }
                }else{
                    showMessageDialog("Passwords Not Matching",
                            "Your new password and confirm password do not match. Please try again.");
                }
            }
        }else if (view.getId() == R.id.txt_music_library) {
            tracker.trackEvent(Action.CLICK, "txt_music_library", "Music");
            intent = new Intent(this, MusicLibraryFragment.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_my_account) {
            tracker.trackEvent(Action.CLICK, "txt_my_account", "My Account");
            intent = new Intent(this, MyAccount.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_forgot_pwd) {
            // Forgot-password only closes the drawer when it is open; with the drawer shut it
            // returns and does nothing.
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            } else if (!drawerLayout.isDrawerOpen(navView)) {
                return;
            }
        } else if (view.getId() == R.id.txt_streaming_quality) {
            intent = new Intent(this, StreamingQualityFragment.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_logout) {
            // The logout text is disabled for the duration of FirstActivity.logout and enabled
            // again as soon as that call returns.
            logoutText.setEnabled(false);
            tracker.trackEvent(Action.CLICK, "txt_logout", "Logout");
            FirstActivity.logout(this);
            logoutText.setEnabled(true);
        } else if (view.getId() == R.id.txt_music_library) {
            tracker.trackEvent(Action.CLICK, "txt_music_library", "Music");
            intent = new Intent(this, MusicLibraryFragment.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_my_account) {
            intent = new Intent(this, MyAccount.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_forgot_pwd) {
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            } else if (!drawerLayout.isDrawerOpen(navView)) {
                return;
            }
        } else if (view.getId() == R.id.txt_streaming_quality) {
            intent = new Intent(this, StreamingQualityFragment.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_about) {
            tracker.trackEvent(Action.CLICK, "txt_about", "About");
            intent = new Intent(this, AboutFragment2.class);
            startActivity(intent);
        } else if (view.getId() == R.id.txt_menu) {
            // The menu text hides the keyboard, then opens the drawer if it is shut or closes it
            // if it is open.
            hideKeyboard(view);
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            } else {
                drawerLayout.openDrawer(navView);
            }
        } else if (view.getId() == R.id.txt_back) {
            // Back text closes the drawer; on a drawer that is already closed this changes
            // nothing.
            drawerLayout.closeDrawer(navView);
        }else if (view.getId() == R.id.txt_gift_friend) {
            tracker.trackEvent(Action.CLICK, "txt_gift_friend", "Gift A Friend");
            intent = new Intent(this, GiftAFriendActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Session and tracker are set before initViews, so each listener it attaches finds them ready
     * when a tap arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        userSession = new UserPreferences(this);
        tracker = AnalyticsHelper.getTracker(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy, pause and resume reach the tracker only when one is set.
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
        // Runs on every resume, after the tracker has been told.
        AppHelper.onActivityResumed(this);
    }
}
