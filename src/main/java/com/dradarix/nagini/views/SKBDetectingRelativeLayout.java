/*
 * Infers soft keyboard visibility during measure passes by treating the gap between the display
 * height and the height offered to this layout as the keyboard. A listener hears only changes,
 * judged against a minimum keyboard height from dimension resources.
 */
package com.dradarix.nagini.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dradarix.nagini.R;

public class SKBDetectingRelativeLayout extends RelativeLayout {

  private boolean      keyboardShown;
  private OnSoftKeyboardChangeListener softKeyboardListener;
  private int          keyboardHeightThreshold;
  private WindowManager windowManager;

  public SKBDetectingRelativeLayout(Context context) {
    this(context, null);
  }

  public SKBDetectingRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SKBDetectingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    keyboardShown = false;
    // This value is overwritten at once by the resource dimension below.
    keyboardHeightThreshold = 128;
    keyboardHeightThreshold = (int) context.getResources()
        .getDimension(R.dimen.min_keyboard_height);
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public void setSoftKeyboardChangeListener(OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
    softKeyboardListener = onSoftKeyboardChangeListener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int keyboardHeight;
    int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
    int screenHeight = windowManager.getDefaultDisplay().getHeight();

    // For example, a 1920 pixel display with 1100 pixels offered gives 820, which counts as a
    // keyboard if it exceeds the threshold.
    keyboardHeight = screenHeight - contentHeight;

    if (softKeyboardListener != null) {
      // State changes only while a listener is set, and a height exactly equal to the threshold
      // changes nothing.
      if (keyboardHeight > keyboardHeightThreshold && !keyboardShown) {
        keyboardShown = true;
        softKeyboardListener.onKeyboardVisibilityChanged(true);
      } else if (keyboardHeight < keyboardHeightThreshold && keyboardShown) {
        keyboardShown = false;
        softKeyboardListener.onKeyboardVisibilityChanged(false);
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public interface OnSoftKeyboardChangeListener {
    void onKeyboardVisibilityChanged(boolean keyboardShown);
  }
}
