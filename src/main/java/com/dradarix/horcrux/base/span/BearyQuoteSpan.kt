/*
 * Draws a quote stripe: a solid 10px bar in the span color at each line's leading edge, with the
 * text indented 30px.
 */
package com.dradarix.horcrux.base.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.QuoteSpan

class BearyQuoteSpan(color: Int) : QuoteSpan(color) {
    override fun drawLeadingMargin(canvas: Canvas?, paint: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {
        if (canvas == null || paint == null) return

        val style = paint.style
        val color = paint.color

        // Paint is shared with text drawing, so its style and color are saved first and restored
        // after the bar is drawn.
        paint.style = Paint.Style.FILL
        paint.color = this.color
        canvas.drawRect(x.toFloat(), top.toFloat(), ((x + dir * 10)).toFloat(), bottom.toFloat(), paint)

        paint.style = style
        paint.color = color
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return 30
    }
}
