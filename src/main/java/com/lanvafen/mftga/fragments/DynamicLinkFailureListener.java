/*
 * Logs a failed dynamic-link request as a warning, with tag "TAG" and the exception attached; the
 * NewPaymentActivity it holds is not touched in the failure path.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class DynamicLinkFailureListener implements OnFailureListener {
   final NewPaymentActivity activity;

   DynamicLinkFailureListener(NewPaymentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Exception exception) {
      Log.w("TAG", "getDynamicLink:onFailure", exception);
   }
}
