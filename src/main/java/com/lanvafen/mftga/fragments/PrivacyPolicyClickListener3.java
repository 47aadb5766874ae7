package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener3 implements View.OnClickListener {

    final PaymentFragment fragment;

    PrivacyPolicyClickListener3(final PaymentFragment fragment){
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
