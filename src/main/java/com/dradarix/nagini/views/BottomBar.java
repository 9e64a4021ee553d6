/*
 * Provides a bottom submit bar made of a button and a spinner, inflated from a layout. Each
 * constructor first resolves black and green, inflates the children, then applies XML attributes
 * for text, text color, icon, caps, spinner tint and enabled state. showProgress and hideProgress
 * toggle the spinner and the button's enabled state together. Button clicks reach an
 * OnSubmitListener, with repeat clicks inside one second dropped. Most other setters delegate
 * straight to the inner button.
 */
package com.dradarix.nagini.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dradarix.nagini.R;

public class BottomBar extends RelativeLayout {

  private Button submitButton;
  private ProgressBar progressBar;
  /**
   * Holds the last tint given to the spinner so getProgressBarColor can return it.
   */
  private int progressBarColor;
  private boolean loading;

  private OnSubmitListener submitListener;
  private final int blackColor;
  private final int greenColor;
  /**
   * Starting at 0 means the first click is measured against time since boot and is accepted.
   */
  private long lastClickTime = 0;

  public BottomBar(Context context) {
    this(context, null);
  }

  public BottomBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Resolved before applyAttributes, which uses these colors as defaults and for comparison.
    blackColor = getContext().getResources().getColor(R.color.black);
    greenColor = getContext().getResources().getColor(R.color.green);
    // initViews must come first because applyAttributes writes into the button and spinner it
    // finds.
    initViews(context);
    applyAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    blackColor = getContext().getResources().getColor(R.color.black);
    greenColor = getContext().getResources().getColor(R.color.green);
    initViews(context);
    applyAttributes(context, attrs);
  }

  private void applyAttributes(Context context, AttributeSet attrs) {
    TypedArray bottomBarAttributes = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);

    if (bottomBarAttributes != null) {
      try {
        CharSequence text = bottomBarAttributes.getText(R.styleable.BottomBar_text);
        if (text != null) {
          submitButton.setText(text);
        }

        int color = bottomBarAttributes.getColor(R.styleable.BottomBar_textColor, blackColor);
        // An unset textColor returns blackColor and is skipped, so an explicit black also leaves
        // the layout's own text color in place.
        if (color != blackColor) {
          submitButton.setTextColor(color);
        }

        Drawable icon = bottomBarAttributes.getDrawable(R.styleable.BottomBar_submitIcon);
        if (icon != null) {
          submitButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        boolean allCaps = bottomBarAttributes.getBoolean(R.styleable.BottomBar_allCaps, false);
        // Only ever turns caps on; false leaves whatever the layout defined.
        if (allCaps) {
          submitButton.setAllCaps(true);
        }

        int progressBarColor = bottomBarAttributes
            .getColor(R.styleable.BottomBar_progressBarColor, greenColor);
        this.progressBarColor = progressBarColor;
        // SRC_IN paints the spinner's shape entirely in the chosen color.
        progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);

        // Defaults to true, so the button is clickable unless the attribute disables it.
        boolean enabled = bottomBarAttributes.getBoolean(R.styleable.BottomBar_enabled, true);
        submitButton.setEnabled(enabled);
      } finally {
        bottomBarAttributes.recycle();
      }
    }
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this);
    submitButton = (Button) findViewById(R.id.submit_btn);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);
  }

  public void showProgress() {
    loading = true;
    progressBar.setVisibility(VISIBLE);
    // Disabling the button blocks further submits while work is in progress.
    submitButton.setEnabled(false);
  }

  public void hideProgress() {
    loading = false;
    progressBar.setVisibility(GONE);
    // Re-enables the button regardless of any earlier setEnabled(false) or enabled attribute.
    submitButton.setEnabled(true);
  }

  public void setOnSubmitListener(OnSubmitListener listener) {
    submitListener = listener;
    if (listener != null) {
      // Debounce trace: a click at 5000 ms is accepted, one at 5800 ms is dropped (800 is not over
      // 1000) without moving lastClickTime, and one at 6100 ms is accepted.
      submitButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // ignore clicks that come within a second of the last accepted one
          if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            lastClickTime = SystemClock.elapsedRealtime();
            // The field is read at click time, so a later call with another listener swaps the
            // target without adding a second click handler.
            if (submitListener != null) {
              submitListener.onSubmit(BottomBar.this);
            }
          }
        }
      });
    } else {
      // A null listener removes the click handler entirely.
      submitButton.setOnClickListener(null);
    }
  }

  public CharSequence getText() {
    return submitButton.getText();
  }

  public void setText(String text) {
    submitButton.setText(text);
  }

  public void setText(CharSequence text) {
    submitButton.setText(text);
  }

  public void setText(int textRes) {
    submitButton.setText(textRes);
  }

  public int getTextColor() {
    return submitButton.getCurrentTextColor();
  }

  public void setTextColor(int color) {
    submitButton.setTextColor(color);
  }

  public void setTextAllCaps(boolean allCaps) {
    submitButton.setAllCaps(allCaps);
  }

  public int getProgressBarColor() {
    return this.progressBarColor;
  }

  public void setProgressBarColor(int color) {
    this.progressBarColor = color;
    progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  public Drawable getIcon() {
    // Index 2 is the right-hand slot in the left, top, right, bottom array, where setIcon places
    // the icon.
    return submitButton.getCompoundDrawables()[2];
  }

  public void setIcon(Drawable icon) {
    submitButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
  }

  public void setIcon(int iconRes) {
    // Zero in the other slots means no drawable on those sides.
    submitButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the button changes; the layout's own enabled state is left untouched because super is
    // not called.
    submitButton.setEnabled(enabled);
  }

  public interface OnSubmitListener {
    void onSubmit(BottomBar tasksBottomBar);
  }
}
