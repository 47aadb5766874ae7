/*
 * Handles the trial check for EnterFragment. It stores remaining_days and is_trial in the session,
 * then either resets the radio and service session state and registers the device, or sends the
 * user to NewPaymentActivity and closes the host when no days remain. The loader is shown on
 * start, and only the no-network and payment branches hide it. It therefore stays visible while
 * registerDevice runs and after a failure.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class TrialCheckResponseHandler extends JsonHttpResponseHandler {

    final EnterFragment host;

    TrialCheckResponseHandler(EnterFragment enterFragment) {
        this.host = enterFragment;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        Log.e(this.host.tag, "" + th.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.host.loaderLayout.setVisibility(0);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject response) {
        super.onSuccess(i, headerArr, response);
        try {
            Log.e(this.host.tag, "onSuccess--====>" + response);
            JSONObject json = new JSONObject("" + response);
            String remainingDays = json.getString("remaining_days");
            String isTrial = json.getString("is_trial");
            this.host.session.setRemainingDays(remainingDays);
            this.host.session.setTrial(isTrial);
            // For example, "3" continues and "0" or "-2" goes to payment. A non-numeric value
            // throws, is caught below, and leaves the loader visible.
            if (Integer.parseInt(remainingDays) > 0) {
                // Radio and service state are reset. The switch value and streaming quality get
                // the defaults "off" and "0" only when empty, so saved choices are kept.
                this.host.session.setRadioOnly(false);
                this.host.session.setCurrentPlayingRadioModule("0");
                this.host.session.setTensongsRunningModule("");
                this.host.session.setServiceRunning(false);
                if (this.host.session.getSwitchValue().equals("")) {
                    this.host.session.setSwitchValue("off");
                }

                if (this.host.session.getStreamingQuality().equals("")) {
                    this.host.session.setStreamingQuality("0");
                }

                // Without a network the enter button is re-enabled so the user can try again.
                if (AppHelper.isNetworkAvailable((Context) this.host)) {
                    this.host.registerDevice();
                } else {
                    this.host.loaderLayout.setVisibility(8);
                    this.host.enterText.setEnabled(true);
                    this.host.enterText.setClickable(true);
                    AppHelper.showNoInternetDialog(this.host);
                }
            } else {
                this.host.loaderLayout.setVisibility(8);
                Intent intent = new Intent(this.host, NewPaymentActivity.class);
                intent.setFlags(268468224);
                this.host.startActivity(intent);
                this.host.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
