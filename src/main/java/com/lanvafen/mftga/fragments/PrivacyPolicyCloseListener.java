package com.lanvafen.mftga.fragments;

import android.view.View;

class PrivacyPolicyCloseListener implements View.OnClickListener {
    final PrivacyPolicyAndTermsConditions conditions;

    PrivacyPolicyCloseListener(PrivacyPolicyAndTermsConditions privacyPolicyAndTermsConditions) {
        this.conditions=privacyPolicyAndTermsConditions;
    }

    @Override
    public void onClick(View v) {
        // Closes the policy screen; no result is set for the caller.
        conditions.finish();
    }
}
