package com.lanvafen.mftga;

import android.util.Log;

class DynamicLinkFailureListener implements c.c.b.c.f.d_2 {
    final FirstActivity activity;

    DynamicLinkFailureListener(FirstActivity activity) {
        this.activity = activity;
    }

   /**
    * Failures are only logged as a warning; no state is changed.
    */
   @Override
    public void a(Exception exception) {
        Log.w(activity.TAG, "getDynamicLink:onFailure", exception);
    }
}
