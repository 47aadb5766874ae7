package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.view.View;

/**
 * The trial-ended dialog's demo button: opens the library in radio-only mode, as the pre-join demo does.
 */
class NewPaymentHomeClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    NewPaymentHomeClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.userSession.setRadioOnly(true);
        activity.startActivity(new Intent(activity, MusicLibraryFragment.class));
    }
}
