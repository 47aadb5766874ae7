/*
 * Opens PrivacyPolicyAndTermsConditions from PaymentFragment with isPrivacy set to the String "0",
 * where PaymentPrivacyClickListener sets "1".
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

class PaymentTermsClickListener implements View.OnClickListener {

    final PaymentFragment fragment;

    PaymentTermsClickListener(final PaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(fragment,
                PrivacyPolicyAndTermsConditions.class);
        intent.putExtra("isPrivacy", "0");
        fragment.startActivity(intent);
    }
}
