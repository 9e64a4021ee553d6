package com.dradarix.nagini.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a recycler view's rows into item click callbacks with the
 * row's adapter position.
 */
public class BearyTouchListener implements RecyclerView.OnItemTouchListener {
  private final RecyclerView recyclerView;
  private final GestureDetector gestureDetector;
  private OnItemClickListener onItemClickListener;
  private OnItemLongClickListener onItemLongClickListener;

  public BearyTouchListener(Context context, RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        View child = childUnder(e);
        if (child != null && onItemClickListener != null) {
          onItemClickListener.onItemClick(child, BearyTouchListener.this.recyclerView.getChildAdapterPosition(child));
          return true;
        }
        return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        View child = childUnder(e);
        if (child != null && onItemLongClickListener != null) {
          onItemLongClickListener.onItemLongClick(child, BearyTouchListener.this.recyclerView.getChildAdapterPosition(child));
        }
      }
    });
  }

  private View childUnder(MotionEvent e) {
    return recyclerView.findChildViewUnder(e.getX(), e.getY());
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.onItemLongClickListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    return gestureDetector.onTouchEvent(e);
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }
}
