/*
 * On the back key, seen before the input method handles it, resets the join screen's main layout
 * to fill its parent with the small bottom margin that ScrollMarginListener also applies while the
 * keyboard is closed.
 */
package com.lanvafen.mftga.fragments;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.CustomEditText;

class BackKeyMarginListener
        implements CustomEditText.OnKeyPreImeListener
{

    final JoinFragment fragment;

    BackKeyMarginListener(JoinFragment joinFragment)
    {
        fragment = joinFragment;
    }

    @Override
    public void onPreImeKey(int i, KeyEvent keyevent)
    {
        // back key closes the keyboard, so restore the small bottom margin
        if(KeyEvent.KEYCODE_BACK == keyevent.getKeyCode())
        {
            // Any other key code leaves the layout as it is.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // getDimension returns pixels as a float, and the cast truncates them.
            layoutparams.setMargins(0, 0, 0, (int)fragment.getResources().getDimension(R.dimen._20sdp));
            fragment.mainLayout.setLayoutParams(layoutparams);
        }
    }
}
