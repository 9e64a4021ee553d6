/*
 * Prepares an image message for display. setMsg caches the attached file and turns its pixel size
 * into a view size. The controller loads a sized URL and plays animations automatically. A tap
 * opens a gallery of every image in the same channel, starting at this one. The getters read the
 * cached file, so setMsg must run before the binding evaluates them.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.isGif
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.ImageMessageUtil
import com.dradarix.horcrux.utility.AppUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController

import io.realm.Realm

class NewImageMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private var file: BearyFile? = null
    var imageViewWidth: Int = 0
    var imageViewHeight: Int = 0

    /**
     * When the message has no file, width and height keep their earlier values, so a reused view
     * model keeps the last size.
     */
    override fun setMsg(msg: Msg, preMsg: Msg?, realm: Realm) {
        super.setMsg(msg, preMsg, realm)
        file = msg.file
        msg.file?.let {
            file?.let {
                val pixelSize = ImageMessageUtil.getProperPixelSize(it.width, it.height)
                imageViewWidth = pixelSize.first
                imageViewHeight = pixelSize.second
            }
        }
    }

    fun getImageTitle(): String {
        return file?.let {
            if ("share_file".equals(msg.subtype, true)) "${msg.unescapedText} ${it.title}" else ""
        } ?: ""
    }

    fun getImageTitleVisibility(): Int {
        return if ("share_file".equals(msg.subtype, true)) View.VISIBLE else View.GONE
    }

    /**
     * GIFs use the resolved URL unchanged, while other images get a URL sized from the file's
     * width and height. A missing file or a null result becomes an empty string.
     */
    private fun getImageViewUri(): Uri {
        var imageUrl = file?.let {
            val completeUrl = AppUtils.resolveUrl(it.imageUrl)
            when {
                it.isGif() -> completeUrl
                else -> ImageMessageUtil.getQiniuImageUrlWithProperSize(completeUrl, it.width, it.height)
            } ?: ""
        } ?: ""

        return Uri.parse(imageUrl)
    }

    fun getImageViewController(): DraweeController {
        return Fresco.newDraweeControllerBuilder().setUri(getImageViewUri()).setAutoPlayAnimations(true).build()
    }

    fun getImageViewOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // The realm is closed by use after the preview starts. With no current team context
            // the tap does nothing.
            val realm = TeamContext.current()?.realmInstance()
            realm?.use {
                val fileMsgs = MsgHelper.getFileMsgs(realm, msg.vchannelId)
                val imageIds = ArrayList<String>()
                var index = 0
                // index is this message's position among the channel's image files only, found by
                // matching keys. If no key matches, the preview opens at 0.
                for (fileMsg in fileMsgs) {
                    val file = fileMsg.file
                    if (file != null && TextUtils.equals(file.category, "image")) {
                        imageIds.add(file.id)
                        if (fileMsg.key == msg.key) index = imageIds.size - 1
                    }
                }
                ActivityUtil.startMultiImagePreviewActivity(activity, imageIds, index)
            }
        }
    }
}
