/*
 * Dismisses the dialog built by ColorListAdapter.showFullStackDialog; the isShowing check makes a
 * repeated tap after dismissal do nothing.
 */
package com.lanvafen.mftga.adapter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ColorListAdapter adapter;
    final Dialog dialog;

    DismissClickListener(ColorListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
