package com.dradarix.nagini.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * The letter shown in place of an avatar picture: centred text on a round coloured background.
 */
public class AlphaTextView extends AppCompatTextView {
  private final GradientDrawable background = new GradientDrawable();

  public AlphaTextView(Context context) {
    this(context, null);
  }

  public AlphaTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    background.setShape(GradientDrawable.OVAL);
    setBackground(background);
    setGravity(Gravity.CENTER);
  }

  public void setAlphaBackgroundColor(int color) {
    background.setColor(color);
    invalidate();
  }

  public void setAlphaTextSize(float size) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setAlphaTextColor(int color) {
    setTextColor(color);
  }
}
