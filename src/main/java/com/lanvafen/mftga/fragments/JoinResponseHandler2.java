/*
 * Handles the HTTP callbacks of a join request on behalf of JoinFragment. onStart shows the
 * fragment's loader layout, onFinish hides it, and onFailure logs the error. onSuccess reads the
 * JSON reply: with status "1", the reply's user object becomes a User appended to the fragment's
 * items and is copied field by field into the fragment's session. The screen then switches to the
 * thanks layout and a LaunchTimerTask runs once, two seconds later. Any other status shows the
 * reply's msg as a toast.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.model.User;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;

import org.json.JSONObject;

class JoinResponseHandler2 extends JsonHttpResponseHandler {

    final JoinFragment fragment;

    JoinResponseHandler2(final JoinFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int i, final Header[] headers, final String s,
                          final Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        // Prefixing with "" turns a null message into the text "null" before it is logged.
        Log.e(fragment.logTag, "" + throwable.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after both success and failure, so the loader shown in
        // onStart is always hidden again.
        fragment.loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(fragment.logTag, "onSuccess--====>" + response);
            // Re-parses the reply from its string form; a null response becomes the text "null",
            // which fails to parse and goes to the catch below.
            final JSONObject obj = new JSONObject("" + response);
            if(obj.getString("status").equals("1")){
                JSONObject userObj = obj.getJSONObject("user");
                // All sixteen getString calls run before the User constructor, so a missing key
                // throws JSONException and nothing is added; the same keys are read again for the
                // session below.
                fragment.items.add(new User(userObj.getString("user_id"),
                        userObj.getString("username"),
                        userObj.getString("fname"),
                        userObj.getString("lname"),
                        userObj.getString("bdate"),
                        userObj.getString("sex"),
                        userObj.getString("email"),
                        userObj.getString("role"),
                        userObj.getString("password"),
                        userObj.getString("status"),
                        userObj.getString("payment_status"),
                        userObj.getString("subscription_status"),
                        userObj.getString("is_newsletter"),
                        userObj.getString("is_remaining"),
                        userObj.getString("created_date"),
                        userObj.getString("updated_date")));
                fragment.session.setUserId(userObj.getString("user_id"));
                fragment.session.setUsername(userObj.getString("username"));
                fragment.session.setFirstName(userObj.getString("fname"));
                fragment.session.setLastName(userObj.getString("lname"));
                fragment.session.setBirthdate(userObj.getString("bdate"));
                fragment.session.setSex(userObj.getString("sex"));
                fragment.session.setEmail(userObj.getString("email"));
                fragment.session.setRole(userObj.getString("role"));
                fragment.session.setPassword(userObj.getString("password"));
                fragment.session.setStatus(userObj.getString("status"));
                fragment.session.setPaymentStatus(userObj.getString("payment_status"));
                fragment.session.setSubscriptionStatus(userObj.getString("subscription_status"));
                fragment.session.setNewsletter(userObj.getString("is_newsletter"));
                fragment.session.setRemainingDays(userObj.getString("is_remaining"));
                fragment.session.setCreatedDate(userObj.getString("created_date"));
                fragment.session.setUpdatedDate(userObj.getString("updated_date"));

                // callback_time is optional; without it the session's callback time is left
                // unchanged.
                if (userObj.has("callback_time"))
                    fragment.session.setCallbackTime(userObj.
                            getInt("callback_time"));

                fragment.setContentView(R.layout.thanks);
                final LaunchTimerTask task = new LaunchTimerTask(this);
                final Timer timer = new Timer();
                // The task runs once, after 2000 ms, on the Timer's own background thread rather
                // than the UI thread.
                timer.schedule(task, 2000);
            } else {
                Toast.makeText(fragment, obj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A key that goes missing partway through the session setters stops the remaining
            // setters, but the earlier ones stay applied; the loader is still hidden by onFinish.
            e.printStackTrace();
        }
    }
}
