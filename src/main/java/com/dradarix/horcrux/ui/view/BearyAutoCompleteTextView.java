/*
 * Drops the minimum input length for suggestions: the threshold is zero and enoughToFilter always
 * answers true, so the adapter is filtered and its list offered even before anything is typed.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Picker field whose drop-down list opens on tap even when the field is empty.
 */
public class BearyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public BearyAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public BearyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(0);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
