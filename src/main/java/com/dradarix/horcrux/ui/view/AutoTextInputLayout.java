/*
 * Turns the error line on or off around each setError call, so the layout reserves room for it
 * only while a message is set.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Input layout that shows its error line only while there is an error to show.
 */
public class AutoTextInputLayout extends TextInputLayout {

    public AutoTextInputLayout(Context context) {
        this(context, null);
    }

    public AutoTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        boolean hasError = !TextUtils.isEmpty(error);
        if (hasError) {
            // Enabled before super.setError so the message has a line to appear on; null or empty
            // text is cleared first and only then is the line disabled.
            setErrorEnabled(true);
        }
        super.setError(error);
        if (!hasError) {
            setErrorEnabled(false);
        }
    }
}
