/*
 * Watches the forgot-password email field and keeps the fragment's emailFilled flag and the send
 * button colour in step with it.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

class ForgotPwdTextWatcher implements TextWatcher {
    final ForgotPwdFragment fragment;

    ForgotPwdTextWatcher(ForgotPwdFragment forgotPwdFragment) {
        this.fragment = forgotPwdFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Whitespace-only input counts as empty: "  " sets emailFilled to false and turns the
        // button gray, while "a" turns it yellow.
        if (charSequence.toString().trim().length() != 0) {
            this.fragment.sendText.setBackgroundColor(this.fragment.getResources().getColor(R.color.yellow));
            this.fragment.emailFilled = true;
            return;
        }
        this.fragment.emailFilled = false;
        this.fragment.sendText.setBackgroundColor(this.fragment.getResources().getColor(R.color.gray));
    }
}
