package com.lanvafen.mftga.fragments;

import android.util.Log;

class DynamicLinkFailureListener implements c.c.b.c.f.d_2 {
   final NewPaymentActivity activity;

   DynamicLinkFailureListener(NewPaymentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Exception exception) {
      Log.w("TAG", "getDynamicLink:onFailure", exception);
   }
}
