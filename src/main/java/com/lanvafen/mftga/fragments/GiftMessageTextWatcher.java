/*
 * Text watcher on GiftAFriendActivity's message field that writes the gift button's colour and
 * formFilled into the activity after every edit, paired with GiftEmailTextWatcher.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

/**
 * Watcher of the message field, the mirror of GiftEmailTextWatcher: sending is allowed only when
 * this field holds non-blank text and the email field is non-empty.
 */
class GiftMessageTextWatcher implements TextWatcher {
    final GiftAFriendActivity activity;

    GiftMessageTextWatcher(GiftAFriendActivity giftAFriendActivity) {
        this.activity = giftAFriendActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The email field is not trimmed here. Example: email " " with message "hi" gives yellow
        // and true, while message "   " gives grey and false.
        if (this.activity.friendsEmailEdit.getText().length() == 0 || charSequence.toString().trim().length() == 0) {
            this.activity.giftText.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
            this.activity.formFilled = false;
            return;
        }
        this.activity.giftText.setBackgroundColor(this.activity.getResources().getColor(R.color.yellow));
        this.activity.formFilled = true;
    }
}
