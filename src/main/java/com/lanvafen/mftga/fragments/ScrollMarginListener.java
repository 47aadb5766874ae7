/*
 * On every scroll change of the join screen, sets its main layout to fill its parent with a bottom
 * margin chosen by the keyboard state: the large margin while the keyboard is open, the small one
 * otherwise.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.lanvafen.mftga.R;

class ScrollMarginListener
        implements View.OnScrollChangeListener
{

    final JoinFragment fragment;

    ScrollMarginListener(JoinFragment joinFragment)
    {
        fragment = joinFragment;
    }

    /**
     * The scroll positions passed in are not used; only isKeyboardOpen decides the margin.
     */
    public void onScrollChange(View view, int i, int j, int k, int l)
    {
        LinearLayout.LayoutParams layoutparams;
        if(fragment.isKeyboardOpen())
        {
            layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutparams.setMargins(0, 0, 0, (int)fragment.getResources().getDimension(R.dimen._230sdp));
            fragment.mainLayout.setLayoutParams(layoutparams);
        } else
        {
            layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            layoutparams.setMargins(0, 0, 0, (int)fragment.getResources().getDimension(R.dimen._20sdp));
            fragment.mainLayout.setLayoutParams(layoutparams);
        }
    }
}
