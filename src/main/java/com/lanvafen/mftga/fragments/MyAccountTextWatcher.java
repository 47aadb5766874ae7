/*
 * Text watcher for the MyAccount form that colours joinText and sets formValid after each edit of
 * the watched field.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

class MyAccountTextWatcher implements TextWatcher {
    final MyAccount account;

    MyAccountTextWatcher(MyAccount myAccount) {
        this.account = myAccount;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The edited text must be non-blank after trimming, while surnameEdit and emailEdit only
        // need to be non-empty, so a surname of one space still passes. Any empty field makes the
        // button gray and formValid false.
        if (charSequence.toString().trim().length() == 0 || this.account.surnameEdit.getText().length() == 0 || this.account.emailEdit.getText().length() == 0) {
            this.account.joinText.setBackgroundColor(this.account.getResources().getColor(R.color.gray));
            this.account.formValid = false;
            return;
        }
        this.account.joinText.setBackgroundColor(this.account.getResources().getColor(R.color.yellow));
        this.account.formValid = true;
    }
}
