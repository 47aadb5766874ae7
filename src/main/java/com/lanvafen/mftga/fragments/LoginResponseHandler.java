/*
 * Handles EnterFragment's login response. The loader is shown on start but not hidden in onFinish;
 * each branch decides instead, because a successful login goes on to fetch the profile with the
 * loader still up. Success stores the user both as a User in host.items and field by field in
 * host.session. A statuscode of "301" offers a Yes/No dialog built from server text. Anything
 * else, and a request failure, shows a dialog_login message with an OK button.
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
import com.lanvafen.mftga.model.User;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {

    final EnterFragment host;

    LoginResponseHandler(EnterFragment enterFragment) {
        this.host = enterFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        // A failed request leaves the loader visible, since neither this method nor onFinish hides
        // it. The dialog ignores back presses and outside touches, leaving the OK button's
        // DialogDismissClickListener as its only handler here.
        super.onFailure(i, headerArr, str, th);
        final Dialog dialog = new Dialog(this.host);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText("Unable to login");
        ((TextView) dialog.findViewById(R.id.txt_ok)).setOnClickListener(new DialogDismissClickListener(this, dialog));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            // The response carries the user's password, so it is not logged
            Log.e(this.host.tag, "onSuccess--====>");
            // A missing "status" defaults to "0", which sends the response to the "301" check and
            // then to the message dialog.
            String str = "0";
            if (response.has("status")) {
                str = response.getString("status");
            }

            Log.e(this.host.tag, str);
            if (str.equals("1")) {
                JSONObject userJson = response.getJSONObject("user");
                // The User constructor reads every user key first, so a missing one throws before
                // items or the session is changed. The later callback_time read can still fail
                // after the session fields are written, which skips fetchProfile.
                this.host.items.add(new User(userJson.getString("user_id"), userJson.getString("username"), userJson.getString("fname"), userJson.getString("lname"), userJson.getString("bdate"), userJson.getString("sex"), userJson.getString("email"), userJson.getString("role"), userJson.getString("password"), userJson.getString("status"), userJson.getString("payment_status"), userJson.getString("subscription_status"), userJson.getString("is_newsletter"), userJson.getString("is_remaining"), userJson.getString("created_date"), userJson.getString("updated_date")));
                this.host.session.setUserId(userJson.getString("user_id"));
                this.host.session.setUsername(userJson.getString("username"));
                this.host.session.setFirstName(userJson.getString("fname"));
                this.host.session.setLastName(userJson.getString("lname"));
                this.host.session.setBirthdate(userJson.getString("bdate"));
                this.host.session.setSex(userJson.getString("sex"));
                this.host.session.setEmail(userJson.getString("email"));
                this.host.session.setRole(userJson.getString("role"));
                this.host.session.setPassword(userJson.getString("password"));
                this.host.session.setStatus(userJson.getString("status"));
                this.host.session.setPaymentStatus(userJson.getString("payment_status"));
                this.host.session.setSubscriptionStatus(userJson.getString("subscription_status"));
                this.host.session.setNewsletter(userJson.getString("is_newsletter"));
                this.host.session.setRemainingDays(userJson.getString("is_remaining"));
                this.host.session.setCreatedDate(userJson.getString("created_date"));
                this.host.session.setUpdatedDate(userJson.getString("updated_date"));
                // getInt fails on a non-numeric callback_time, and the catch below ends the
                // method.
                this.host.session.setCallbackTime(response.getInt("callback_time"));
                // With a network the loader stays up while fetchProfile runs. Without one, the
                // loader is hidden and the enter button re-enabled so the user can try again.
                if (AppHelper.isNetworkAvailable(this.host)) {
                    this.host.fetchProfile();
                } else {
                    this.host.loaderLayout.setVisibility(View.GONE);
                    this.host.enterText.setEnabled(true);
                    this.host.enterText.setClickable(true);
                    AppHelper.showNoInternetDialog(this.host);
                }
            } else if (response.optString("statuscode").equals("301")) {
                this.host.loaderLayout.setVisibility(View.GONE);
                Log.e(this.host.tag, response.getString("statuscode"));
                // Title and message come from the server's logout_header and logout_detail. The
                // dialog cannot be cancelled, so the user must choose Yes (ContinueClickListener)
                // or No (DismissDialogListener).
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.host);
                builder.setTitle(response.getString("logout_header"));
                builder.setMessage(response.getString("logout_detail"));
                builder.setPositiveButton("Yes", new ContinueClickListener(this));
                builder.setNegativeButton("No", new DismissDialogListener(this));
                builder.setCancelable(false);
                builder.show();
            } else {
                this.host.loaderLayout.setVisibility(View.GONE);
                // Same dialog as in onFailure, but it shows the server's "msg" text.
                final Dialog dialog = new Dialog(this.host);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_login);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                ((TextView) dialog.findViewById(R.id.txt_msg)).setText(response.getString("msg"));
                ((TextView) dialog.findViewById(R.id.txt_ok)).setOnClickListener(new DialogDismissClickListener(this, dialog));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
