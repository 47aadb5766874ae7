package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class PreJoinLibraryDialogListener implements View.OnClickListener {
   final PreJoinFragment join;
   final Dialog d;

    PreJoinLibraryDialogListener(PreJoinFragment preJoinFragment, Dialog alertDialog) {
        this.join = preJoinFragment;
        this.d=alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The isShowing guard skips dismissing a dialog that is already closed.
        if(d.isShowing()) {
            d.dismiss();
        }
        Intent intent = new Intent(join,MusicLibraryFragment.class);
        // The radio-only flag is written before startActivity, so it is already set when
        // MusicLibraryFragment is launched.
        join.userSession.setRadioOnly(true);
        join.startActivity(intent);
    }
}
