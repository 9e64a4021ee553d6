/*
 * Paints a solid background of one fixed color across each line's whole box, from left to right
 * and top to bottom, behind the text.
 */
package com.dradarix.horcrux.ui.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

public class LineBackgroundColorSpan implements LineBackgroundSpan {
    private final int color;

    public LineBackgroundColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lnum) {
        // The Paint is shared with the text drawing, so its color is restored after the rectangle
        // is filled.
        int oldcolor = paint.getColor();
        paint.setColor(this.color);
        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawRect(rect, paint);
        paint.setColor(oldcolor);
    }
}
