/*
 * Handles the reply to JoinFragment's remaining-days request. On success it stores remaining_days
 * and is_trial in the fragment's session. It then opens MusicLibraryFragment when is_trial is "1",
 * and otherwise NewPaymentActivity with isRegister set to true. Either way it finishes
 * JoinFragment, while a failure is only logged.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class JoinTrialResponseHandler extends JsonHttpResponseHandler {

    final JoinFragment joinFragment;

    JoinTrialResponseHandler(JoinFragment fragment) {
        joinFragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String
            res, Throwable throwable) {
        super.onFailure(statusCode, headers, res, throwable);

        // The "" prefix turns a null message into the text "null" rather than passing null to the
        // log.
        Log.e(joinFragment.logTag, "" + throwable.getMessage());

    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {
            Log.e(joinFragment.logTag, "onSuccess--====>" + response);

            // The reply is parsed again from its string form. A missing remaining_days or is_trial
            // key throws, and the catch below only prints the trace, so no screen opens.
            JSONObject jsonObject = new JSONObject(response + "");

            String remainingDays = jsonObject.getString("remaining_days");
            String is_trial_pack = jsonObject.getString("is_trial");

            joinFragment.session.setRemainingDays(remainingDays);
            joinFragment.session.setTrial(is_trial_pack);

            if (is_trial_pack.equals("1")) {
                Intent intent = new Intent(joinFragment, MusicLibraryFragment.class);
                joinFragment.startActivity(intent);
                joinFragment.finish();
            } else {
                Intent intent = new Intent(joinFragment, NewPaymentActivity.class);
                intent.putExtra("isRegister", true);
                joinFragment.startActivity(intent);
                joinFragment.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
