/*
 * Overlays a spinning ring on an image view while a picture loads. showProgress and showIdle set a
 * flag, start or stop the ring and request a redraw, and onDraw paints the ring over the picture
 * only while the flag is set.
 */
package com.dradarix.horcrux.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that draws a spinning progress ring over its centre while its picture loads.
 */
public class ProgressImageView extends AppCompatImageView {
    private final CircularProgressDrawable progress;
    private boolean loading;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        // As the ring's callback, this view is invalidated on each animation frame. verifyDrawable
        // must accept the ring, or the view ignores those invalidations.
        progress.setCallback(this);
    }

    public void showProgress() {
        loading = true;
        progress.start();
        invalidate();
    }

    public void showIdle() {
        loading = false;
        progress.stop();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            // The ring is a quarter of the shorter side, centred. In a 400 by 200 view it is 50 px
            // square, with left 175 and top 75.
            int size = Math.min(getWidth(), getHeight()) / 4;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            progress.setBounds(left, top, left + size, top + size);
            progress.draw(canvas);
        }
    }
}
