/*
 * Builds the picker filled with emoji. Every constructor chains to the three-argument one, which
 * inflates the base views and then installs an EmojiPickerAdapter, binding the pager and building
 * the category tabs.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradarix.horcrux.ui.adapter.EmojiPickerAdapter;

public class EmojiPickerView extends DataPickerView {
  public EmojiPickerView(Context context) {
    this(context, null);
  }

  public EmojiPickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmojiPickerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setDataPickerAdapter(new EmojiPickerAdapter(getContext()));
  }
}
