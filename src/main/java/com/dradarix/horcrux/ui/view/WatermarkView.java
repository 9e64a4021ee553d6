package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Faint repeated text drawn slanted over a whole screen (the team's watermark); it takes no
 * touches.
 */
public class WatermarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String watermark = "";

    public WatermarkView(Context context) {
        super(context);
        paint.setColor(0x1A000000);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(false);
        setFocusable(false);
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark == null ? "" : watermark;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (watermark.isEmpty()) {
            return;
        }
        float step = paint.measureText(watermark) * 1.5f;
        float lineHeight = paint.getTextSize() * 6;
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        for (float y = -getHeight(); y < getHeight() * 2; y += lineHeight) {
            for (float x = -getWidth(); x < getWidth() * 2; x += step) {
                canvas.drawText(watermark, x, y, paint);
            }
        }
        canvas.restore();
    }
}
