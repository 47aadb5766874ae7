/*
 * Dialog button listener that calls AccountType.openPlayStore with the AccountType it was built
 * with, whichever button index it receives.
 */
package com.lanvafen.mftga.fragments;

import android.content.DialogInterface;

class AccountTypeDialogClickListener implements DialogInterface.OnClickListener {
    final AccountType type;

    AccountTypeDialogClickListener(AccountType accountType) {
        this.type = accountType;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        AccountType.openPlayStore(this.type);
    }
}
