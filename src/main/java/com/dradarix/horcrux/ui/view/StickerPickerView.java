/*
 * Builds the picker filled with stickers. Every constructor chains to the three-argument one,
 * which inflates the base views and then installs a StickerPickerAdapter, binding the pager and
 * building its category tabs.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradarix.horcrux.ui.adapter.StickerPickerAdapter;

public class StickerPickerView extends DataPickerView {
  public StickerPickerView(Context context) {
    this(context, null);
  }

  public StickerPickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StickerPickerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setDataPickerAdapter(new StickerPickerAdapter(getContext()));
  }
}
