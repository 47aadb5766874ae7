/*
 * Click handler for the OK button of the email-exists dialog that JoinResponseHandler builds. A
 * tap dismisses that dialog, but only while it is still showing.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

class EmailExistsDismissListener implements View.OnClickListener {
    final JoinResponseHandler handler;
    final Dialog dialog;

    EmailExistsDismissListener(JoinResponseHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
