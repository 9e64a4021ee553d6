/*
 * Provides a bottom bar that holds one submit button and a progress spinner, inflated from
 * view_bottom_bar. Each constructor inflates the children first and then applies the XML
 * attributes, because setAttrs writes to both children. setInProgress and setDone only toggle the
 * spinner and a flag, and the button stays clickable. Clicks reach the OnSubmitListener with the
 * bar itself as the argument.
 */
package com.dradarix.horcrux.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;

public class BottomBar extends RelativeLayout {

  public interface OnSubmitListener {
    void onClick(BottomBar view);
  }

  private final boolean defaultTextAllCaps = false;
  /**
   * Field initializers run after the superclass constructor returns, so getContext() is already
   * set here.
   */
  private final int defaultTextColor = getContext().getResources().getColor(R.color.black);
  private final int defaultProgressBarColor =
      getContext().getResources().getColor(R.color.green);
  private Button submitBtn;
  private int progressBarColor;
  private ProgressBar progressBar;
  private OnSubmitListener onSubmitListener;
  private boolean inProgress;

  /**
   * initViews must run before setAttrs, which dereferences submitBtn and progressBar.
   */
  public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initViews(context);
    setAttrs(context, attrs);
  }

  public BottomBar(Context context) {
    this(context, null);
  }

  public BottomBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * This four-argument form uses the superclass constructor that exists only from Lollipop on.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    initViews(context);
    setAttrs(context, attrs);
  }

  /**
   * Attributes are read by index into R.styleable.BottomBar, so reordering that array changes
   * which value each read returns.
   */
  private void setAttrs(Context context, AttributeSet attrs) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.BottomBar);

    if (a != null) {
      try {
        CharSequence text = a.getText(0);
        if (text != null) {
          submitBtn.setText(text);
        }

        // A color is applied only when it differs from the default, so an explicit black leaves
        // the layout's own text color in place.
        int textColor = a.getColor(3, defaultTextColor);
        if (textColor != defaultTextColor) {
          submitBtn.setTextColor(textColor);
        }

        Drawable icon = a.getDrawable(1);
        if (icon != null) {
          submitBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        boolean textAllCaps = a.getBoolean(4, defaultTextAllCaps);
        // This can only turn caps on. The layout's setting stays when the attribute is false.
        if (textAllCaps) {
          submitBtn.setAllCaps(true);
        }

        // Always applied, so the spinner is tinted green unless another color is given.
        progressBarColor = a.getColor(5, defaultProgressBarColor);
        progressBar.getIndeterminateDrawable()
            .setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);

        // The button is enabled unless the attribute says otherwise.
        boolean enabled = a.getBoolean(6, true);
        submitBtn.setEnabled(enabled);
      } finally {
        // Recycled in finally so the TypedArray is released even if a read throws.
        a.recycle();
      }
    }
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this);
    submitBtn = (Button) findViewById(R.id.submit_btn);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);
  }

  /**
   * The button is not disabled here, so callers must check isInProgress to avoid double submits.
   */
  public void setInProgress() {
    inProgress = true;
    progressBar.setVisibility(VISIBLE);
  }

  public void setDone() {
    inProgress = false;
    progressBar.setVisibility(GONE);
  }

  public boolean isInProgress() {
    return inProgress;
  }

  public void setOnSubmitListener(OnSubmitListener listener) {
    this.onSubmitListener = listener;
    // The button gets a click listener only once this is called, and until then taps do nothing at
    // the bar level.
    submitBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The field is read at click time, so a later call to setOnSubmitListener redirects
        // clicks.
        onSubmitListener.onClick(BottomBar.this);
      }
    });
  }

  public CharSequence getText() {
    return submitBtn.getText();
  }

  public void setText(String text) {
    submitBtn.setText(text);
  }

  public void setText(CharSequence text) {
    submitBtn.setText(text);
  }

  public void setText(int resId) {
    submitBtn.setText(resId);
  }

  public int getTextColor() {
    return submitBtn.getCurrentTextColor();
  }

  public void setTextColor(int textColor) {
    submitBtn.setTextColor(textColor);
  }

  public void setTextAllCaps(boolean textAllCaps) {
    submitBtn.setAllCaps(textAllCaps);
  }

  public int getProgressBarColor() {
    return progressBarColor;
  }

  public void setProgressBarColor(int progressBarColor) {
    this.progressBarColor = progressBarColor;
    progressBar.getIndeterminateDrawable()
        .setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);
  }

  public Drawable getIcon() {
    // Compound drawables are ordered left, top, right, bottom, and index 2 is the right-hand icon
    // that setIcon sets.
    return submitBtn.getCompoundDrawables()[2];
  }

  public void setIcon(Drawable icon) {
    submitBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
  }

  public void setIcon(int resId) {
    // A 0 resource id leaves that side without a drawable.
    submitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
  }

  /**
   * Only the button is toggled, because super is not called and the layout's own enabled state is
   * unchanged.
   */
  @Override
  public void setEnabled(boolean enabled) {
    submitBtn.setEnabled(enabled);
  }
}
