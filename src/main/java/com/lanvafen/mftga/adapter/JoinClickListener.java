/*
 * Handles the dialog's join button: it dismisses the dialog if it is still showing, then starts
 * JoinFragment with the extra from=join.
 */
package com.lanvafen.mftga.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanvafen.mftga.fragments.JoinFragment;

class JoinClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;
    final Dialog dialog;

    JoinClickListener(ColorListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // JoinFragment is started as an Activity through the adapter's context, which
        // ColorListAdapter already requires to be an Activity.
        Intent intent = new Intent(adapter.context, JoinFragment.class);
        intent.putExtra("from", "join");
        adapter.context.startActivity(intent);

    }
}
