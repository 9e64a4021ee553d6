/*
 * Works out the on-screen size for image message previews and puts photos upright.
 * getProperPixelSize scales a dp size by screen density, swaps the sides for rotated EXIF
 * orientations, and then clamps each side between MIN_SIZE and MAX_SIZE. The URL builder writes
 * those sizes into a resize query. getImageDegree turns a file's EXIF orientation into a degree
 * that rotateImage can apply. Both limits are computed once, on first access to the object, so
 * Config must already be able to give the window width and the application context at that point.
 */
package com.dradarix.horcrux.ui.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.support.media.ExifInterface
import android.util.Pair
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.DisplayUtils
import java.io.IOException
import java.util.Locale

object ImageMessageUtil {
    /**
     * Upper limit in pixels for either side, set to 40% of the window width, so a 1080 px wide
     * window gives 432.
     */
    private var MAX_SIZE: Int
    /**
     * Lower limit for either side, 60 dp converted to pixels.
     */
    private var MIN_SIZE: Int

    init {
        MAX_SIZE = (0.4 * Config.getWindowWidth()).toInt()
        MIN_SIZE = DisplayUtils.dpToPx(Config.getApplicationContext(), 60f)
    }

    fun getProperPixelSize(w: Int, h: Int, orientation: Int = 0): Pair<Int, Int> {
        val density = Config.getApplicationContext().resources.displayMetrics.density
        var width = (w * density).toInt()
        var height = (h * density).toInt()
        // EXIF orientations 6 and 8 are rotated by 90/270 degrees, so the sides swap
        if (orientation == 6 || orientation == 8) {
            val temp = width
            width = height
            height = temp
        }
        // The ratio is taken before any clamping, so capping one side keeps the aspect ratio. The
        // minimum clamps below can still change it for very long or thin images.
        val ratio = height.toFloat() / width
        // Example: density 2, w=300, h=150 gives 600x300 with ratio 0.5. If MAX_SIZE is 432, the
        // width becomes 432 and the height 216, which needs no further change.
        if (width > MAX_SIZE) {
            width = MAX_SIZE
            height = (width * ratio).toInt()
        }
        if (height > MAX_SIZE) {
            height = MAX_SIZE
            width = (height / ratio).toInt()
        }
        if (width < MIN_SIZE) {
            width = MIN_SIZE
        }
        if (height < MIN_SIZE) {
            height = MIN_SIZE
        }

        return Pair(width, height)
    }


    fun getQiniuImageUrlWithProperSize(url: String?, w: Int, h: Int): String {
        if (url != null) {
            val imageSizeUrlTemplate = "%s?imageView2/1/w/%d/h/%d"
            val result: String
            // When both sides are already below MIN_SIZE, the raw values go into the URL with no
            // density scaling and no clamping. Otherwise the sizes come from getProperPixelSize
            // with no orientation swap.
            if (w < MIN_SIZE && h < MIN_SIZE)
                result = String.format(Locale.US, imageSizeUrlTemplate, url, w, h)
            else {
                val size = getProperPixelSize(w, h)
                result = String.format(Locale.US, imageSizeUrlTemplate, url, size.first, size.second)
            }
            if (result != null) return result
        }
        // A null url gives an empty string rather than a malformed query.
        return ""
    }

    fun getImageDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Normal, flipped and transposed orientations all leave the degree at 0, and so does a
            // file that cannot be read.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
        }

        return degree
    }

    /**
     * Returns a new rotated bitmap and recycles the input, so callers must not use the input
     * bitmap afterwards. If rotation throws, the input is returned untouched and stays usable.
     */
    fun rotateImage(angle: Float, bitmap: Bitmap): Bitmap {
        val m = Matrix()
        m.postRotate(angle)
        var returnBm: Bitmap = bitmap
        try {
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        } catch (e: Exception) {
            // keep the original bitmap if rotation fails
        }
        // The identity check stops the bitmap being recycled when createBitmap hands back the same
        // instance it was given.
        if (returnBm !== bitmap) {
            bitmap.recycle()
        }
        return returnBm
    }

}
