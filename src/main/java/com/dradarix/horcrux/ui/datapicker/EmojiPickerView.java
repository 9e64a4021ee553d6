/*
 * Emoji picker: all three constructors chain to the three-argument one, so the layout is always
 * inflated before the emoji adapter is installed.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.util.AttributeSet;

public class EmojiPickerView extends DataPickerView {

    public EmojiPickerView(Context context) {
        this(context, null);
    }

    public EmojiPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDataPickerAdapter(new EmojiPickerAdapter(getContext()));
    }
}
