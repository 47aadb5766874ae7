/*
 * Opens PrivacyPolicyAndTermsConditions from PaymentFragment, with PaymentFragment passed as the
 * Context, so it has to be a Context itself. PaymentTermsClickListener opens the same screen with
 * "0".
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

class PaymentPrivacyClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    PaymentPrivacyClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(
            fragment,
            PrivacyPolicyAndTermsConditions.class
        );
        // Sent as the String "1", not a boolean, so the key "isPrivacy" must be read as a String
        // extra.
        intent.putExtra("isPrivacy", "1");
        fragment.startActivity(intent);
    }
}
