/*
 * Measures with the width spec in both directions, so an exact width gives an equal height: a 120
 * px grid cell yields 120 by 120, whatever height the layout requested.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** Image view as tall as it is wide (grid cells). */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
