/*
 * Holds one BearyImage for a data-bound attachment image cell and exposes its sized URI, its pixel
 * dimensions and a click listener that opens the preview. Call setBearyImage first: until then
 * both getters return null and both dimensions stay 0.
 */
package com.dradarix.horcrux.ui.adapter.vm

import android.content.Context
import android.databinding.BaseObservable
import android.net.Uri
import android.view.View

import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.ImageMessageUtil
import com.dradarix.horcrux.utility.AppUtils

class AttachmentItemImageViewModel(private val context: Context) : BaseObservable() {

    private var bearyImage: BearyImage? = null

    var imageViewWidth = 0
    var imageViewHeight = 0

    /**
     * The URL is resolved by AppUtils and then sized using the stored width and height before it
     * is parsed.
     */
    fun getBearyImageUri() = bearyImage?.let {
        Uri.parse(ImageMessageUtil.getQiniuImageUrlWithProperSize(AppUtils.resolveUrl(it.url), it.width, it.height))
    }

    fun getBearyFileViewOnClickListener() = bearyImage?.url?.let {
        View.OnClickListener { _ -> ActivityUtil.startSimpleImagePreviewActivity(context, it) }
    }

    fun setBearyImage(bearyImage: BearyImage) {
        this.bearyImage = bearyImage
        // The dimensions are computed only here, so they always match the most recently set image.
        val imageResources = ImageMessageUtil.getProperPixelSize(bearyImage.width, bearyImage.height)
        this.imageViewWidth = imageResources.first
        this.imageViewHeight = imageResources.second
    }
}
