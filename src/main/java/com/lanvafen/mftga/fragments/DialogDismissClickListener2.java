/*
 * View click listener that closes the given dialog if it is still showing, so a second tap does
 * nothing. The fragment reference is stored but not read here.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final ForgotPwdFragment fragment;

    DialogDismissClickListener2(ForgotPwdFragment forgotPwdFragment, Dialog dialog) {
        this.fragment = forgotPwdFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
