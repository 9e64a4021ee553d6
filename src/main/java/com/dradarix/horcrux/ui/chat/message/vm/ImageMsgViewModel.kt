/*
 * Holds an image message's picture and on-screen size for data binding. bind keeps the message's
 * image and turns its pixel width and height into display dimensions through ImageSizeCalculator.
 * attachmentAdapter wraps the bound message's attachments.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding

import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.chat.message.other.UnManagedAttachItemAdapter
import com.dradarix.horcrux.ui.util.ImageSizeCalculator

import io.realm.Realm

class ImageMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    var image: BearyImage? = null
        private set
    var width = 0
        private set
    var height = 0
        private set

    override fun bind(msg: Msg, replyMsg: Msg?, realm: Realm) {
        super.bind(msg, replyMsg, realm)
        image = msg.image
        // Without an image, width and height keep their earlier values, which start at 0.
        image?.let {
            val size = ImageSizeCalculator.computeSize(
                    it.width,
                    it.height)
            width = size.first
            height = size.second
        }
    }

    /**
     * Each read builds a new adapter from the current message, so read it after bind.
     */
    val attachmentAdapter: UnManagedAttachItemAdapter
        get() = UnManagedAttachItemAdapter(getMsg().attachments, getActivity(), getMsg())

}
