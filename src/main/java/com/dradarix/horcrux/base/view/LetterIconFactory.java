/*
 * Builds drawables that paint a filled circle of a given colour with a white letter centred on it,
 * sized from whatever bounds the drawable is given. One shared factory hands them out. Each icon
 * owns its own paints and bounds rectangle, so icons share no drawing state.
 */
package com.dradarix.horcrux.base.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Makes the round letter icons shown in place of a missing team or channel picture.
 */
public class LetterIconFactory {
    private static final LetterIconFactory INSTANCE = new LetterIconFactory();

    public static LetterIconFactory get() {
        return INSTANCE;
    }

    public Drawable createIcon(final String letter, final int color) {
        return new Drawable() {
            private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Rect textBounds = new Rect();

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                background.setColor(color);
                // The radius is half the shorter side, so in 100 by 60 bounds the circle has
                // radius 30 and stays inside.
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, background);
                text.setColor(0xFFFFFFFF);
                // The text size is also half the shorter side; with 60 as the shorter side it is
                // 30 px.
                text.setTextSize(Math.min(b.width(), b.height()) / 2f);
                text.getTextBounds(letter, 0, letter.length(), textBounds);
                // Glyph bounds are measured from the baseline origin. Subtracting their centre
                // puts the glyph's visual centre, not its baseline, on the circle's centre.
                canvas.drawText(letter, b.exactCenterX() - textBounds.exactCenterX(), b.exactCenterY() - textBounds.exactCenterY(), text);
            }

            @Override
            public void setAlpha(int alpha) {
                background.setAlpha(alpha);
                text.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                // Only the circle takes the colour filter; the letter stays white.
                background.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
