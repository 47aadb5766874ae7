/*
 * When a place is chosen in the join screen's spinner, stores it as findPlace and re-checks the
 * form. joinText turns yellow and formValid is set only if the place, surname, email, password and
 * confirm-password fields are all non-empty; otherwise joinText turns gray and formValid is
 * cleared.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.lanvafen.mftga.R;

import java.util.ArrayList;

class SpinnerSelectListener
        implements AdapterView.OnItemSelectedListener
{

    final JoinFragment fragment;
    final ArrayList items;

    SpinnerSelectListener(JoinFragment joinFragment, ArrayList arraylist)
    {
        fragment = joinFragment;
        items = arraylist;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Position 0 is skipped, so choosing the first entry leaves findPlace and formValid
        // unchanged.
        if(i != 0)
        {
            fragment.findPlace = (String)items.get(i);
            if(fragment.findPlace.trim().length() == 0 || fragment.surnameField.getText().length() == 0 || fragment.emailField.getText().length() == 0 || fragment.passwordField.getText().length() == 0 || fragment.confirmPasswordField.getText().length() == 0)
            {
                fragment.joinText.setBackgroundColor(fragment.getResources().getColor(R.color.gray));
                fragment.formValid = false;
                return;
            } else
            {
                fragment.joinText.setBackgroundColor(fragment.getResources().getColor(R.color.yellow));
                fragment.formValid = true;
            }
        }
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
