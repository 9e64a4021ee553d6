package com.dradarix.horcrux.utility

import android.content.Context
import android.util.TypedValue

object ThemeUtil {
  /** The colorPrimary of the context's theme. */
  @JvmStatic
  fun getColorPrimary(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
    return value.data
  }
}
