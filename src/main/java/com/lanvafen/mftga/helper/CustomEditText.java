/*
 * Lets a screen watch keys before the input method handles them by installing a single listener.
 * The listener is only told about the key and cannot consume it, because the return value always
 * comes from the superclass. The three constructors match the view's own, so the widget can be
 * created in code or inflated from XML.
 */
package com.lanvafen.mftga.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/** An EditText that reports keys seen before the soft keyboard (e.g. back closing it) to a listener. */
public class CustomEditText extends AppCompatEditText {

    public interface OnKeyPreImeListener {
        void onPreImeKey(int keyCode, KeyEvent event);
    }

    /**
     * At most one listener is held. Setting another replaces it, and setting null turns reporting
     * off.
     */
    private OnKeyPreImeListener keyImeChangeListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyImeChangeListener(OnKeyPreImeListener listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onPreImeKey(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
