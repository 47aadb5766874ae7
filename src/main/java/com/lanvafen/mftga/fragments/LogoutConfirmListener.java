/*
 * Dialog button listener for LogoutAlert: whichever button it is attached to logs out through
 * FirstActivity.logout, whatever the button index.
 */
package com.lanvafen.mftga.fragments;

import android.content.DialogInterface;

import com.lanvafen.mftga.FirstActivity;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutAlert alert;

    LogoutConfirmListener(LogoutAlert fragment) {
        this.alert = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FirstActivity.logout(this.alert);
    }
}
