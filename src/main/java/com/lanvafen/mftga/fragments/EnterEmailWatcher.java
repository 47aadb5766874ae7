/*
 * Text watcher on EnterFragment's email field that writes the enter button's colour and formFilled
 * into the fragment after each change. EnterPasswordWatcher does the same from the password side,
 * so whichever field was edited last sets the state.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

class EnterEmailWatcher implements TextWatcher {
    final EnterFragment fragment;

    EnterEmailWatcher(EnterFragment enterFragment) {
        this.fragment = enterFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button turns yellow and formFilled becomes true only when the password is non-empty
        // and the edited text is non-blank. The password is not trimmed.
        if (this.fragment.passwordField.getText().length() == 0 || s.toString().trim().length() == 0) {
            this.fragment.enterText.setBackgroundColor(this.fragment.getResources().getColor(R.color.gray));
            this.fragment.formFilled = false;
            return;
        }
        // Example: password "abc" with email " a " gives yellow and true, while email "   " gives
        // grey and false.
        this.fragment.enterText.setBackgroundColor(this.fragment.getResources().getColor(R.color.yellow));
        this.fragment.formFilled = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
