/*
 * Logs a failed dynamic-link lookup as a warning under FirstActivity's log tag, with the exception
 * attached; nothing else responds to the failure.
 */
package com.lanvafen.mftga;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class DynamicLinkFailureListener implements OnFailureListener {
    final FirstActivity activity;

    DynamicLinkFailureListener(FirstActivity activity) {
        this.activity = activity;
    }

   @Override
    public void onFailure(Exception exception) {
        Log.w(activity.TAG, "getDynamicLink:onFailure", exception);
    }
}
