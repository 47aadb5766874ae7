/*
 * Click listener that dismisses its dialog, but only while the dialog is still showing, so
 * repeated clicks do nothing.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Object host;
    final Dialog dialog;

    DialogDismissListener(Object host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
