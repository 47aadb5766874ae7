package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the "Unable to login" dialog: closes it, hides the loader and lets the user tap enter again.
 */
class DialogCloseClickListener implements View.OnClickListener {
    final LoginResponseHandler handler;
    final Dialog dialog;

    DialogCloseClickListener(LoginResponseHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.host.loaderLayout.setVisibility(View.GONE);
        handler.host.enterText.setEnabled(true);
        handler.host.enterText.setClickable(true);
    }
}
