/*
 * Resets JoinFragment's mainLayout when a back key event reaches a CustomEditText before the input
 * method sees it. The check reads the key code from the event, not the keyCode argument.
 */
package com.lanvafen.mftga.fragments;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.CustomEditText;

class JoinFragmentBackKeyListener implements CustomEditText.OnKeyPreImeListener {
   final JoinFragment join;

    JoinFragmentBackKeyListener(JoinFragment joinFragment) {
        this.join=joinFragment;
    }

    @Override
    public void onPreImeKey(int keyCode, KeyEvent event) {
        // Only the back key reacts. mainLayout gets fresh full-size params with a bottom margin of
        // _20sdp, replacing any earlier margins or weights.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // getDimension returns pixels as a float and the cast truncates them. For example,
            // 52.5 becomes a 52 px bottom margin.
            layoutParams2.setMargins(0, 0, 0, (int) join.getResources().getDimension(R.dimen._20sdp));
            join.mainLayout.setLayoutParams(layoutParams2);
        }
    }
}
