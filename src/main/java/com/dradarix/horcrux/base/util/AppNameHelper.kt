/*
 * Looks up the app label through its resource id; any exception, such as labelRes 0 from a literal
 * label, yields an empty string.
 */
package com.dradarix.horcrux.base.util

import android.content.Context

object AppNameHelper {
    fun getAppName(context: Context): String {
        var stringId = 0
        try {
            stringId = context.packageManager.getPackageInfo(
                    context.packageName, 0).applicationInfo.labelRes
            return context.resources.getString(stringId)
        } catch (e: Exception) {
            // ignore
        }
        return ""
    }
}
