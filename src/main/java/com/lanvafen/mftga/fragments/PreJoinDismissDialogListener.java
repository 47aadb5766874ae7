package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.view.View;

class PreJoinDismissDialogListener implements View.OnClickListener {
   final PreJoinFragment join;
   final Dialog d;
    PreJoinDismissDialogListener(PreJoinFragment preJoinFragment, Dialog alertDialog) {
        this.join=preJoinFragment;
        this.d=alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only a showing dialog, so a repeat tap after dismissal does nothing.
        if(d.isShowing()) {
            d.dismiss();
        }
    }
}
