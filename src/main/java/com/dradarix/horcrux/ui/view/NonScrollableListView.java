/*
 * Replaces the height spec with AT_MOST of Integer.MAX_VALUE >> 2, the largest size the 30 size
 * bits of a MeasureSpec can hold. ListView therefore measures every row and takes their total
 * height, and the parent does the scrolling.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** List view that measures all its rows, for use inside a scrolling parent. */
public class NonScrollableListView extends ListView {

    public NonScrollableListView(Context context) {
        this(context, null);
    }

    public NonScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
