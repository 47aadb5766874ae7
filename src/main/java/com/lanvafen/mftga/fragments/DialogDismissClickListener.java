/*
 * View click listener for a custom login Dialog that returns the login screen to its idle state
 * after a failed or refused login.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the login dialogs (the server's message, "Unable to login"): closes it, hides the loader and lets the user tap
 * enter again.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final LoginResponseHandler handler;
    final Dialog dialog;

    DialogDismissClickListener(LoginResponseHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses only a dialog that is still showing, so a repeated tap does no harm.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The loader is hidden and enter is re-enabled even if the dialog had already closed.
        handler.host.loaderLayout.setVisibility(View.GONE);
        handler.host.enterText.setEnabled(true);
        handler.host.enterText.setClickable(true);
    }
}
