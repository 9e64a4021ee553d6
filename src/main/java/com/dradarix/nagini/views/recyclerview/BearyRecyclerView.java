/*
 * Adds item click and long-click callbacks to a RecyclerView. It creates one BearyTouchListener on
 * first use, registers it once, and hands both callbacks to it.
 */
package com.dradarix.nagini.views.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BearyRecyclerView extends RecyclerView {
  private BearyTouchListener touchListener;

  public BearyRecyclerView(Context context) {
    this(context, null);
  }

  public BearyRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BearyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnItemClickListener(final OnItemClickListener listener) {
    // Lazy creation shared by both setters keeps a single touch listener registered; adding
    // another on each call would deliver each tap more than once.
    if (touchListener == null) {
      touchListener = new BearyTouchListener(getContext(), this);
      addOnItemTouchListener(touchListener);
    }

    touchListener.setOnItemClickListener(listener);
  }

  public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
    if (touchListener == null) {
      touchListener = new BearyTouchListener(getContext(), this);
      addOnItemTouchListener(touchListener);
    }

    touchListener.setOnItemLongClickListener(listener);
  }
}
