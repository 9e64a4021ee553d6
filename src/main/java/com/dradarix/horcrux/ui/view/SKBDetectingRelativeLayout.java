/*
 * Treats the gap between the screen height and this layout's offered height as the keyboard. In
 * each measure pass it subtracts the visible frame's top and the height from the height spec from
 * the display height. A gap larger than a dimension-resource threshold counts as showing. The
 * listener is called only when the state changes. The context must be an Activity, because
 * onMeasure casts it.
 */
package com.dradarix.horcrux.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;

/**
 * Reports soft keyboard show/hide changes by comparing its measured height with the screen height.
 */
public class SKBDetectingRelativeLayout extends RelativeLayout {

    private boolean isKeyboardShowing = false;
    /**
     * The value 128 is only a starting default. The constructor replaces it with the
     * min_keyboard_height dimension.
     */
    private int minKeyBoardHeight = 128;

    private SoftKeyboardChangeListener listener;

    /**
     * Reused on every measure pass, so no new objects are allocated during layout.
     */
    private Rect r = new Rect();
    private Point point = new Point();


    public SKBDetectingRelativeLayout(Context context) {
        this(context, null);
    }

    public SKBDetectingRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SKBDetectingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        minKeyBoardHeight = (int) context.getResources().getDimension(R.dimen.min_keyboard_height);
    }

    public void setListener(SoftKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        Activity activity = (Activity) getContext();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;

        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int screenHeight = point.y;

        // Example: a 1920 screen, a frame top of 72 and a height of 1100 give 748. That exceeds a
        // typical threshold, so the keyboard counts as showing. A gap exactly equal to the
        // threshold leaves the state unchanged.
        int diff = screenHeight - statusBarHeight - currentHeight;

        // With no listener set, isKeyboardShowing is not updated either, and it stays at its last
        // value.
        if (listener != null) {
            if (diff > minKeyBoardHeight && !isKeyboardShowing) {
                isKeyboardShowing = true;
                listener.onChange(true);
            } else if (diff < minKeyBoardHeight && isKeyboardShowing){
                isKeyboardShowing = false;
                listener.onChange(false);
            }
        }

        // Detection only reads the spec and does not change it, so children are measured normally.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    public interface SoftKeyboardChangeListener {
        void onChange(boolean isShowing);
    }
}
