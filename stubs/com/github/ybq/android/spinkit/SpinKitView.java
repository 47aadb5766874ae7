// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit, not served here): a ProgressBar
// whose indeterminate drawable the screens set to a Sprite.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
    }

    /**
     * The SpinKit_Style attribute is not read, so no sprite is set unless code sets one; the
     * library builds one from the style.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours the spinner's drawable. */
    public void setColor(int color) {
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }
}
