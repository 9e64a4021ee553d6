/*
 * Sticker picker: every constructor chains to the three-argument one, which inflates the layout
 * and then installs a sticker adapter.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.util.AttributeSet;

public class StickerPickerView extends DataPickerView {

    public StickerPickerView(Context context) {
        this(context, null);
    }

    public StickerPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDataPickerAdapter(new StickerPickerAdapter(getContext()));
    }
}
