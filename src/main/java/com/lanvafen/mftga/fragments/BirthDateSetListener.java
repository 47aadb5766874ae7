/*
 * Date-picker callback that fills MyAccount's day, month and year fields and builds its birthDate
 * string.
 */
package com.lanvafen.mftga.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MyAccount account;

    BirthDateSetListener(MyAccount myAccount) {
        this.account = myAccount;
    }

    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        this.account.dayText.setText(String.valueOf(i3));
        // The picker's month is zero-based, so 1 is added; March arrives as 2 and is shown as
        // "03".
        this.account.monthText.setText(String.valueOf(new DecimalFormat("00").format(i2 + 1)));
        this.account.yearText.setText(String.valueOf(i));
        // Stored as year-month-day with a two-digit month and day: 1990, 2, 5 gives "1990-03-05",
        // while the day field shows just "5".
        this.account.birthDate = i + "-" + new DecimalFormat("00").format(i2 + 1) + "-" + new DecimalFormat("00").format(i3);
    }
}
