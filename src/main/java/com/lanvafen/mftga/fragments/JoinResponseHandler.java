/*
 * Handles the JSON reply to a join request for JoinFragment, driving its loader, join button,
 * dialogs and next step. onStart shows the loader, and onFinish hides it and re-enables the join
 * button after any outcome. In onSuccess, status "1" stores the user id and continues to a link
 * check, an email signup or a remaining-days fetch. Status "0" shows an error or email-exists
 * dialog, and a JSON error stops the chain with only a printed stack trace.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class JoinResponseHandler extends JsonHttpResponseHandler {
    final JoinFragment fragment;

    JoinResponseHandler(JoinFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-enables the join button so the user can try again. It is enabled before and after the
     * superclass call, and onFinish enables it once more.
     */
    public void onFailure(int i, Header headers[], String s, Throwable throwable) {

        fragment.joinText.setEnabled(true);
        super.onFailure(i, headers, s, throwable);
        Log.e(fragment.logTag, "" + throwable.getMessage());

        fragment.joinText.setEnabled(true);

    }

    public void onFinish() {

        super.onFinish();
        fragment.loaderLayout.setVisibility(View.GONE);
        fragment.joinText.setEnabled(true);

    }

    public void onStart() {

        super.onStart();
        fragment.loaderLayout.setVisibility(View.VISIBLE);

    }

    public void onSuccess(int i, Header headers[], JSONObject jsonobject) {

        // Enabled before any parsing, so every success path leaves the button usable.
        fragment.joinText.setEnabled(true);
        try {
            Log.e(fragment.logTag, "onSuccess--====>" + jsonobject);
            // jsonobject1 is a fresh parse of the reply's string form. The statuscode check below
            // still reads the original object, which holds the same keys.
            String s = jsonobject + "";
            // The stored "id" preference is set to an empty string on every successful reply,
            // before the status is checked.
            AppHelper.saveStackPreference(fragment.getApplicationContext(), "id", "");
            JSONObject jsonobject1 = new JSONObject(s);
            String status = jsonobject1.getString("status");

            // Runs for every reply that reaches here, including status "0", because it comes
            // before the status check.
            fragment.logFacebookRegistration("NORMAL");
            // Only status "1" continues past this block. "0" shows a dialog, and any other value
            // returns with nothing shown. A missing "status" key throws into the catch.
            if (!status.equals("1")) {

                if (status.equals("0")) {

                    // {"status":"0","statuscode":"511","msg":"x"} shows the login-style dialog
                    // with "x" and the title "Error!". {"status":"0"} with no statuscode throws
                    // here, so no dialog appears.
                    if (jsonobject.getString("statuscode").equals("511")) {
                        Dialog dialog1 = new Dialog(fragment);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setCancelable(false);
                        dialog1.setContentView(R.layout.dialog_login);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();
                        TextView textview1 = (TextView) dialog1.findViewById(R.id.txt_msg);
                        TextView textview2 = (TextView) dialog1.findViewById(R.id.tv_title);
                        textview1.setText(jsonobject1.getString("msg"));
                        textview2.setText("Error!");
                        ((TextView) dialog1.findViewById(R.id.txt_ok)).setOnClickListener(new JoinErrorDismissListener(JoinResponseHandler.this, dialog1));
                    } else {
                        // Any other statuscode with status "0" is treated as an existing email.
                        // Neither dialog can be cancelled by back or an outside touch, only closed
                        // by its OK button.
                        Dialog dialog = new Dialog(fragment, R.style.CustomDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.activity_dialog_account_user);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Email already exists");
                        ((TextView) dialog.findViewById(R.id.txt_msg)).setText("That email already exists. Please register with another email address or try to login. You can use the password reminder to request a new password");
                        ((TextView) dialog.findViewById(R.id.txt_ok)).setOnClickListener(new EmailExistsDismissListener(JoinResponseHandler.this, dialog));
                    }
                }

                return;
            }

            fragment.logColorsEvent();

            // user_id is optional. When present, it goes into both the fragment field and the
            // session.
            if (jsonobject1.has("user_id")) {
                fragment.userId = jsonobject1.getString("user_id");
                fragment.session.setUserId(fragment.userId);
            }

            // With callLink set, is_freestack goes to postLinkCheck. Otherwise the trimmed email
            // is saved, then "1" leads to postEmailSignup and any other value leads to
            // fetchRemainingDays. A missing is_freestack throws into the catch.
            if (fragment.callLink) {
                fragment.postLinkCheck(jsonobject1.getString("is_freestack"));

            } else {

                fragment.session.setEmail(fragment.emailField.getText().toString().trim());
                if (jsonobject1.getString("is_freestack").equals("1")) {

                    fragment.postEmailSignup();
                    return;
                }
                fragment.fetchRemainingDays();

            }
        } catch (Exception exception) {
            // Any JSON or view error ends the remaining steps and is only printed; onFinish still
            // hides the loader.
            exception.printStackTrace();
        }
    }


}
