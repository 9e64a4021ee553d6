/*
 * Adapts SoftInputChangedListener to the parent layout's SoftKeyboardChangeListener by wrapping
 * it. Each onChange is forwarded with its shown flag unchanged, and a null listener passes through
 * as null so the parent holds no wrapper.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-detecting layout under the listener name the new-channel screen uses.
 */
public class SoftInputRelativeLayout extends SKBDetectingRelativeLayout {

    public SoftInputRelativeLayout(Context context) {
        this(context, null);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftInputChangedListener(final SoftInputChangedListener listener) {
        setListener(listener == null ? null : new SoftKeyboardChangeListener() {
            @Override
            public void onChange(boolean isShowing) {
                listener.changedListener(isShowing);
            }
        });
    }

    public interface SoftInputChangedListener {
        void changedListener(boolean isShown);
    }
}
