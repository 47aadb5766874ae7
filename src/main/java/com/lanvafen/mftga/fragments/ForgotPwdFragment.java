/*
 * Runs the forgot-password screen. onCreate loads the layout and the tracker, then initViews binds
 * the email field, the send button and the spinner and attaches a ForgotPwdTextWatcher. Tapping
 * Send hides the keyboard and posts the trimmed email only when emailFilled is set, the address
 * matches the pattern and the network is up; ForgotPwdResponseHandler receives the reply.
 * showDialog gives the result screens a modal message whose only exit is its OK view.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import isite.tracker.Action;
import isite.tracker.ISiteSession;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.regex.Pattern;

public class ForgotPwdFragment extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView menuText;
    EditText emailField;
    TextView sendText;
    SpinKitView loader;

    /**
     * The dialog cannot be cancelled with back or by touching outside it, so the OK view's
     * DialogDismissClickListener2 is the only way to close it. Its views are looked up after
     * setContentView, which is what makes them available.
     */
    void showDialog(String msg) {
        Dialog dialog = new Dialog(ForgotPwdFragment.this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView msgText = (TextView) dialog.findViewById(R.id.txt_msg);
        msgText.setText(msg);
        TextView okText = (TextView) dialog.findViewById(R.id.txt_ok);
        okText.setOnClickListener(new DialogDismissClickListener2(this, dialog));
    }

    String tag = "ForgotPassword";
    /**
     * Gates the Send button: while false, a tap only records the click and hides the keyboard.
     */
    boolean emailFilled = false;

    private boolean isValidEmail(String username) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(username).matches();
    }

    private void sendResetRequest() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("email", emailField.getText().toString().trim());
        Log.e(tag, "URL:" + AppHelper.forgetPasswordUrl + "?" + params);
        client.post(this, AppHelper.forgetPasswordUrl, params, new ForgotPwdResponseHandler(this));
    }

    private void setupTextWatcher() {
        emailField.addTextChangedListener(new ForgotPwdTextWatcher(this));
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line before is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menuText = (TextView) findViewById(R.id.txt_menu);

        Typeface fromAssets = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(fromAssets);
        menuText.setOnClickListener(this);
        emailField = (EditText) findViewById(R.id.edit_email);
        sendText = (TextView) findViewById(R.id.txt_send);
        loader = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        loader.setIndeterminateDrawable(progressDrawable);

        // The watcher is attached after emailField is bound, and before the send listener.
        setupTextWatcher();

        sendText.setOnClickListener(this);
    }

    private ISiteSession tracker;

    /**
     * Finishes directly, the same as tapping the menu view.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_send) {
            tracker.trackEvent(Action.CLICK, "txt_send", "Send");
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (emailFilled) {
                if (isValidEmail(emailField.getText().toString())) {
                    if (AppHelper.isNetworkAvailable(ForgotPwdFragment.this)) {
                        // No spinner or button state is changed here before the request, so
                        // repeated taps can send repeated requests.
                        sendResetRequest();
                    } else {
                        AppHelper.showNoInternetDialog(ForgotPwdFragment.this);
                    }
                } else {
                    Toast.makeText(ForgotPwdFragment.this, "please check email", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.txt_menu) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pwd);
        // The tracker is created before initViews, so it exists before any click listener is
        // attached.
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
        AppHelper.onActivityResumed(this);
    }
}
