/*
 * Holds the application context and layout sizes computed once from resources, plus a count of
 * foreground screens. init must run first: applicationContext is lateinit, so reading it or
 * calling getDimension earlier throws, and the sizes stay zero until then.
 */
package com.dradarix.horcrux.utility

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.DimenRes
import com.dradarix.horcrux.R

@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    lateinit var applicationContext: Context
        private set

    fun init(context: Context) {
        // Keeps the application-wide context, not the one passed in, so an activity given here is
        // not held.
        AppContextHolder.applicationContext = context.applicationContext

        context.resources.displayMetrics.let {
            screenWidth = it.widthPixels
        }
        // Screen width minus padding on both sides, the avatar diameter and its right margin, each
        // truncated; e.g. 1080 - 2*16 - 40 - 12 = 996.
        contentWidth = screenWidth -
                context.resources
                        .getDimension(R.dimen.list_item_horizontal_padding).toInt() * 2 -
                context.resources
                        .getDimension(R.dimen.avatar_diameter).toInt() -
                context.resources
                        .getDimension(R.dimen.list_avatar_right_margin).toInt()
        // Sixty percent of the content width, truncated: 996 * 0.6 = 597.6 gives 597.
        thumbnailWidth = (contentWidth * 0.6f).toInt()

        // First use of RomDetector runs its init, which may read applicationContext, so this must
        // stay after it is set.
        platformName = RomDetector.getVendor()

        memberAvatarDiameter = context.resources
                .getDimension(R.dimen.member_info_avatar_inner_diameter).toInt()

        minScalingSpan = context.resources
                .getDimensionPixelSize(R.dimen.min_scaling_span).toFloat()
    }

    var screenWidth: Int = 0
        private set

    private var contentWidth: Int = 0

    private var thumbnailWidth: Int = 0

    /**
     * Determine the platform running, e.g. miui -> "miui".
     */
    var platformName = ""
        private set

    private var memberAvatarDiameter: Int = 0

    private var minScalingSpan: Float = 0.toFloat()

    private var foregroundCount: Int = 0

    fun isForeground(): Boolean {
        return foregroundCount > 0
    }

    fun isSingleForeground(): Boolean {
        return foregroundCount == 1
    }

    fun incrementForeground() {
        foregroundCount++
    }

    fun decrementForeground() {
        foregroundCount--
    }

    fun getDimension(@DimenRes resId: Int): Float {
        return applicationContext.resources.getDimension(resId)
    }
}
