/*
 * Binds an image-file message card. bind copies the message's file and computes display width and
 * height from it. A click opens a multi-image preview of every image file in the same channel. The
 * enabled flag, fixed at construction, makes the click a no-op.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.ui.util.ImageSizeCalculator
import com.dradarix.horcrux.ui.util.IntentLauncher
import io.realm.Realm

class ImageGalleryViewModel(activity: Activity, binding: ViewDataBinding, private val enabled: Boolean = true) : NewBaseMsgViewModel(activity, binding) {
    private var file: BearyFile? = null

    private var width = 0
    private var height = 0

    fun getFile() = file

    fun getWidth() = width

    fun getHeight() = height

    // Opens a preview of all images in the channel, starting at the clicked one
    private val clickListener = View.OnClickListener {
        if (!enabled) {
            return@OnClickListener
        }
        val teamContext = TeamContext.current()

        // The realm comes from the current team context and is closed by use once the list is
        // built; with no team context nothing opens.
        teamContext?.realmInstance()?.use {
            val fileMsgs = MsgHelper.getFileMsgs(it, getMsg().vchannelId)
            val images = mutableListOf<String>()

            var currentIndex = 0

            for (fileMsg in fileMsgs) {
                fileMsg.file?.let {
                    if (TextUtils.equals(it.category, "image")) {
                        images.add(it.id)

                        if (fileMsg.key == getMsg().key)
                            // The index counts images only: with file messages [pdf, image A,
                            // image B] and a click on B, images is [A, B] and currentIndex is 1;
                            // with no matching key it stays 0.
                            currentIndex = images.size - 1
                    }
                }
            }

            IntentLauncher.openMultiImagePreview(activity, ArrayList(images), currentIndex)
        }
    }


    fun getImageClickListener() = clickListener


    override fun bind(msg: Msg, replyMsg: Msg?, realm: Realm) {
        super.bind(msg, replyMsg, realm)

        msg.file?.apply {
            file = this
        }

        // Size uses the orientation too; a message without a file leaves width and height at their
        // previous values.
        val size = msg.file?.run {
            ImageSizeCalculator.computeSize(file!!.width, file!!.height, file!!.orientation)
        }

        size?.let {
            this.width = it.first
            this.height = it.second
        }

    }


}
