/*
 * Dialog button listener that dismisses the dialog and returns the login screen's enter button to
 * a tappable state.
 */
package com.lanvafen.mftga.fragments;

import android.content.DialogInterface;

/**
 * "No" of the already-logged-in dialog: closes it and lets the user tap enter again.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginResponseHandler handler;

    DismissDialogListener(LoginResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Unlike DialogDismissClickListener, this leaves the loader's visibility unchanged.
        handler.host.enterText.setEnabled(true);
        handler.host.enterText.setClickable(true);
    }
}
