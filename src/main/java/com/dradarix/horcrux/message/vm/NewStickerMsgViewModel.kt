/*
 * Prepares a sticker message. setMsg takes the message's image and computes a display size from
 * its width and height. The URI and the controller listener getters both derive from that same
 * cached image. When the message has no image, the size keeps its earlier value and both getters
 * return null.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.net.Uri

import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.util.ImageMessageUtil
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import io.realm.Realm

class NewStickerMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private var downloadedSticker: BearyImage? = null
    private var stickerUri: Uri? = null
    private var imageOuterControllerListener: ControllerListener<ImageInfo>? = null

    var stickerWidth: Int = 0
    var stickerHeight: Int = 0

    override fun setMsg(msg: Msg, preMsg: Msg?, realm: Realm) {
        super.setMsg(msg, preMsg, realm)
        downloadedSticker = msg.image
        downloadedSticker?.let {
            val pair = ImageMessageUtil.getProperPixelSize(it.width, it.height)
            stickerWidth = pair.first
            stickerHeight = pair.second
        }
    }

    fun setStickerUri(stickerUri: Uri?) {
        this.stickerUri = stickerUri
    }

    fun getStickerUri(): Uri? {
        if(downloadedSticker != null){
            // Recomputed on each call from the image cached by setMsg, using its url and pixel
            // size. The value given to setStickerUri plays no part here.
            val imageUrl =ImageMessageUtil.getQiniuImageUrlWithProperSize(downloadedSticker!!.url, downloadedSticker!!.width, downloadedSticker!!.height)
            return Uri.parse(imageUrl)
        }
        return null
    }

    fun setImageOuterControllerListener(imageOuterControllerListener: ControllerListener<ImageInfo>?) {
        this.imageOuterControllerListener = imageOuterControllerListener
    }

    fun getImageOuterControllerListener(): ControllerListener<ImageInfo>? {
        val uri = getStickerUri()
        // A new listener is built on every call, keyed on the computed URI. It is null whenever no
        // sticker image is cached.
        return if (uri != null) BearyControllerListener(uri) else null
    }

}
