/*
 * Watches ChangePassword's old-password field and, like NewPasswordWatcher, sets resetButton's
 * colour and canSubmit from the state of the three fields.
 */
package com.lanvafen.mftga.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvafen.mftga.R;

/**
 * The reset button turns yellow and canSubmit becomes true only when all three password fields are
 * non-empty; otherwise it is grey and canSubmit is false.
 */
class OldPasswordWatcher implements TextWatcher {
   final ChangePassword password;

   OldPasswordWatcher(ChangePassword password) {
      this.password = password;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // The typed text is trimmed but the other two fields are not, so the result can depend on
      // which field was edited last. Example: old "  ", new "x", confirm "x" gives grey and false
      // here.
      if (charSequence.toString().trim().length() != 0 && this.password.newPasswordField.getText().length() != 0 && this.password.confirmPasswordField.getText().length() != 0) {
         this.password.resetButton.setBackgroundColor(this.password.getResources().getColor(R.color.yellow));
         this.password.canSubmit = true;
      } else {
         this.password.resetButton.setBackgroundColor(this.password.getResources().getColor(R.color.gray));
         // canSubmit is recomputed on every change, so emptying this field turns submission off
         // again.
         this.password.canSubmit = false;
      }

   }
}
