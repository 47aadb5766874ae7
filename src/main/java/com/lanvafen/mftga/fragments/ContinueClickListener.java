/*
 * Dialog button listener that reaches the login screen through the LoginResponseHandler it holds
 * and starts a new login request.
 */
package com.lanvafen.mftga.fragments;

import android.content.DialogInterface;

/**
 * "Yes" of the already-logged-in dialog: logs in again with is_forcefull set.
 */
class ContinueClickListener implements DialogInterface.OnClickListener {
    final LoginResponseHandler handler;

    ContinueClickListener(LoginResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.host.login(true);
    }
}
