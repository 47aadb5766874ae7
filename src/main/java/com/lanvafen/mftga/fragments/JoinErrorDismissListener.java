/*
 * Closes the join error dialog from its OK button. The JoinResponseHandler and the Dialog are both
 * supplied when the listener is built.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the join error dialog. It dismisses the dialog only when it is non-null and still
 * showing, so a second tap does nothing.
 */
class JoinErrorDismissListener implements View.OnClickListener {
    final JoinResponseHandler handler;
    final Dialog dialog;

    JoinErrorDismissListener(JoinResponseHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The isShowing check also covers a dialog that was already closed by other means before
        // the tap.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
