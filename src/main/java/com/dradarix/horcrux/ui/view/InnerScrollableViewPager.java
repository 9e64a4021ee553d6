/*
 * Lets a child implementing InnerScrollableInterface decide alone whether a drag of dx belongs to
 * it. Its canScrollHor is asked with -dx, the sign ViewPager itself uses with
 * canScrollHorizontally, and its descendants are not consulted. Any other view falls back to the
 * pager's own check.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * View pager that leaves a horizontal drag to a page's child while the child can still scroll
 * that way (a zoomed image), and turns pages otherwise.
 */
public class InnerScrollableViewPager extends ViewPager {

    public InnerScrollableViewPager(Context context) {
        this(context, null);
    }

    public InnerScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof InnerScrollableInterface) {
            return ((InnerScrollableInterface) v).canScrollHor(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
