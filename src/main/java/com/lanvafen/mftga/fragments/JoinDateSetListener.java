/*
 * Fills the join screen's day, month and year fields from a date picked in a DatePickerDialog and
 * stores the same date on the fragment as a year-month-day string.
 */
package com.lanvafen.mftga.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class JoinDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JoinFragment joinFragmentRef;

    JoinDateSetListener(JoinFragment joinFragment) {
        this.joinFragmentRef = joinFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        this.joinFragmentRef.dayText.setText(String.valueOf(dayOfMonth));
        // Picker months start at zero, so month + 1 is shown, padded to two digits by
        // DecimalFormat("00"): month 2 becomes "03".
        this.joinFragmentRef.monthText.setText(String.valueOf(new DecimalFormat("00").format(month + 1)));
        this.joinFragmentRef.yearText.setText(String.valueOf(year));
        // For example, 1990, month 2, day 5 stores "1990-03-05", while dayText shows the unpadded
        // "5".
        this.joinFragmentRef.birthDate = year + "-" + new DecimalFormat("00").format(month + 1) + "-" + new DecimalFormat("00").format(dayOfMonth);
    }
}
