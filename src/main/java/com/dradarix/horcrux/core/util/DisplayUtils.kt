/*
 * Converts dp to pixels using the display density and reads the screen width.
 */
package com.dradarix.horcrux.core.util

import android.content.Context

object DisplayUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (dp * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

}
