/*
 * Dialog button listener that dismisses the dialog it is called from, for any button index; the
 * AccountType it holds is not read.
 */
package com.lanvafen.mftga.fragments;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AccountType type;

    DismissDialogClickListener(AccountType accountType) {
        this.type = accountType;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
