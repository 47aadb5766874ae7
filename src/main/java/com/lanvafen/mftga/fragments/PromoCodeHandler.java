/*
 * Handles JoinFragment's promo-code lookup. On success it takes the first entry of "data" and
 * stores its code and description on the fragment and in the session. The birthday-code field and
 * layout are shown with the description only when a code exists. Request failures are only logged.
 */
package com.lanvafen.mftga.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class PromoCodeHandler extends JsonHttpResponseHandler {
    final JoinFragment fragment;

    PromoCodeHandler(JoinFragment joinFragment) {
        this.fragment = joinFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            Log.e(this.fragment.logTag, "onSuccess--====>" + response);
            JSONArray dataArray = new JSONObject("" + response).getJSONArray("data");
            // With an empty array the fragment keeps its earlier promo values, visibility and
            // session state.
            if (dataArray.length() > 0) {
                JSONObject jsonPromoCode = dataArray.getJSONObject(0);
                // A JSON null promo_code means no active promo and is kept as null, not as "null".
                this.fragment.promoCode = jsonPromoCode.isNull("promo_code") ? null : jsonPromoCode.getString("promo_code");
                // A missing "description" throws here, after promoCode was already assigned, so
                // the view and session updates below are skipped.
                this.fragment.promoDescription = jsonPromoCode.getString("description");
                // TextUtils.equals against null is true only for a null code, so any string, even
                // an empty one, shows the birthday-code views.
                if (!TextUtils.equals(this.fragment.promoCode, null)) {
                    this.fragment.birthdayCodeField.setVisibility(View.VISIBLE);
                    this.fragment.birthdayCodeLayout.setVisibility(View.VISIBLE);
                    this.fragment.birthdayCodeText.setText(this.fragment.promoDescription);
                } else {
                    this.fragment.birthdayCodeField.setVisibility(View.GONE);
                    this.fragment.birthdayCodeLayout.setVisibility(View.GONE);
                }
                // Both values are written to the session even when the code is null, so a null
                // code also replaces any earlier session value.
                this.fragment.session.setPromoCode(this.fragment.promoCode);
                this.fragment.session.setDescription(this.fragment.promoDescription);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.e(this.fragment.logTag, "" + throwable.getMessage());
    }
}
