package com.dradarix.horcrux.base.util

import android.app.Activity
import com.dradarix.horcrux.utility.AppUtils

/**
 * Window settings shared by the swipe-back screens, applied once their swipe-back setup is done:
 * the status bar takes the app's scrim colour. A screen that wants another colour sets it after
 * its super.onCreate.
 */
object ActivityConfigurator {
    fun configure(activity: Activity) {
        AppUtils.resetStatusBarColor(activity)
    }
}
