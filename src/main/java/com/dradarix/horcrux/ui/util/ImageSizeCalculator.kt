/*
 * Turns an image's dimensions, multiplied by the screen density, into a display size. The size
 * stays between a 60 dp minimum and a maximum of 40% of the screen width, and the aspect ratio is
 * kept wherever the bounds allow. Height is returned first, then width.
 */
package com.dradarix.horcrux.ui.util

import android.util.Pair
import com.dradarix.horcrux.utility.AppContextHolder as AppConfig
import com.dradarix.horcrux.utility.DisplayUtils

object ImageSizeCalculator {
    /**
     * Both bounds are computed once, when the object is first used.
     */
    private val maxSize = (AppConfig.screenWidth * 0.4).toInt()
    private val minSize = DisplayUtils.dpToPx(AppConfig.applicationContext, 60f)

    fun computeSize(width: Int, height: Int, orientation: Int = 0): Pair<Int, Int> {
        var exifWidth: Int
        var exifHeight: Int

        AppConfig.applicationContext.resources.displayMetrics.density.let {
            exifWidth = (width * it).toInt()
            exifHeight = (height * it).toInt()
        }

        // Dimensions are swapped unless the EXIF orientation is 6 or 8
        if (6 != orientation && 8 != orientation) {
            val temp = exifHeight
            exifHeight = exifWidth
            exifWidth = temp
        }

        // Example at density 2 with minSize 120 and maxSize 432: 300x100 at orientation 0 becomes
        // 600x200, then is swapped to width 200 and height 600. The ratio is 0.333, so the height
        // is capped at 432, the width becomes 144, and the result is (432, 144).
        val ratio: Float = exifWidth.toFloat() / exifHeight
        if (exifHeight > maxSize) {
            exifHeight = maxSize
            exifHeight.let { exifWidth = Math.max((ratio * it).toInt(), minSize) }
        }
        if (exifWidth > maxSize) {
            exifWidth = maxSize
            exifWidth.let { exifHeight = Math.max((exifWidth / ratio).toInt(), minSize) }
        }
        if (exifHeight < minSize) {
            exifHeight = minSize
            exifHeight.let { exifWidth = Math.min((ratio * it).toInt(), maxSize) }
        }
        if (exifWidth < minSize) {
            exifWidth = minSize
            exifWidth.let { exifHeight = Math.min((exifWidth / ratio).toInt(), maxSize) }
        }

        return Pair(exifHeight, exifWidth)
    }
}
