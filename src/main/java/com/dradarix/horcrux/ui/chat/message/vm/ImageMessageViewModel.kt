/*
 * Holds one image of an attachment. Setting it computes the display size from its width and
 * height, and a click opens a simple preview of its url.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.content.Context
import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.ui.util.ImageSizeCalculator
import com.dradarix.horcrux.ui.util.IntentLauncher

class ImageMessageViewModel(
        private val context: Context
) : BaseObservable() {
    private var image: BearyImage? = null

    private var width = 0
    private var height = 0

    fun getImage() = image

    fun setImage(image: BearyImage?) {
        this.image = image

        // A null image leaves width and height at their previous values.
        val size = image?.let {
            ImageSizeCalculator.computeSize(it.width, it.height)
        }

        size?.let {
            this.width = it.first
            this.height = it.second
        }
    }

    fun getWidth() = width

    fun getHeight() = height

    fun getClickListener(): View.OnClickListener? {
        // No image or no url gives a null listener rather than a no-op one.
        return image?.url?.let { url ->
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    IntentLauncher.openSimpleImagePreview(context, url)
                }
            }

        }
    }
}
