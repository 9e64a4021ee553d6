/*
 * Converts dp and sp to whole pixels using display density and scaled density, rounding by adding
 * 0.5 before truncation, and reports screen size in pixels.
 */
package com.dradarix.horcrux.utility

import android.content.Context

object DisplayUtils {
  fun dpToPx(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
  }

  fun spToPx(context: Context, sp: Int): Int {
    return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
  }

  fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
  }

  fun getScreenHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
  }
}
