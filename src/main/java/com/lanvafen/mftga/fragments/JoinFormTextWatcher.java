/*
 * Watches a field on JoinFragment's join form and re-checks on every change whether the form is
 * complete. It stores the answer in formValid and paints the join button yellow when the form is
 * complete and gray when it is not.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

class JoinFormTextWatcher implements TextWatcher {
    final JoinFragment fragment;

    JoinFormTextWatcher(JoinFragment joinFragment) {
        this.fragment = joinFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed text is trimmed, so whitespace alone counts as empty. The other fields and
        // findPlace are checked by raw length, and any empty one makes the form invalid.
        if (s.toString().trim().length() == 0 ||
                this.fragment.firstNameField.getText().length() == 0 ||
                this.fragment.surnameField.getText().length() == 0 ||
                this.fragment.emailField.getText().length() == 0 ||
                this.fragment.passwordField.getText().length() == 0 ||
                this.fragment.findPlace.length() == 0) {
            this.fragment.joinText.setBackgroundColor(this.fragment.getResources().getColor(R.color.gray));
            this.fragment.formValid = false;
            return;
        }
        this.fragment.joinText.setBackgroundColor(this.fragment.getResources().getColor(R.color.yellow));
        this.fragment.formValid = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
