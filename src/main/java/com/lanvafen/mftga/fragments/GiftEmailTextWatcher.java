/*
 * Text watcher on GiftAFriendActivity's friend-email field that sets the gift button's colour and
 * formFilled on the activity after each change. GiftMessageTextWatcher runs the same check from
 * the message side, so the last edited field sets the state.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

class GiftEmailTextWatcher implements TextWatcher {
    final GiftAFriendActivity activity;

    GiftEmailTextWatcher(GiftAFriendActivity giftAFriendActivity) {
        this.activity = giftAFriendActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Sending is allowed only when the message field is non-empty and this field holds
        // non-blank text. The message field is not trimmed, so spaces alone pass for it.
        if (this.activity.messageEdit.getText().length() == 0 || charSequence.toString().trim().length() == 0) {
            this.activity.giftText.setBackgroundColor(this.activity.getResources().getColor(R.color.gray));
            this.activity.formFilled = false;
            return;
        }
        this.activity.giftText.setBackgroundColor(this.activity.getResources().getColor(R.color.yellow));
        this.activity.formFilled = true;
    }
}
