/*
 * The asset font is applied in every constructor, so it holds whether the view is built in code or
 * inflated from XML, with or without a style.
 */
package com.lanvafen.mftga.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView in the app's headline font (assets/mwgheadline.ttf). */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
        setFont(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    private void setFont(Context context) {
        // A new Typeface is loaded from assets for each view created. The asset must exist, or
        // createFromAsset throws a RuntimeException.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "mwgheadline.ttf"));
    }
}
