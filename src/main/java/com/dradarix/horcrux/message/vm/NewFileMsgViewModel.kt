/*
 * Exposes a file message's data to a bound layout: a tap opens the file's info screen by its id,
 * the caption shows only for the share_file subtype, and the icon, title and readable size come
 * from the attached file. Every getter reads msg from the base view model, so it must be set
 * first.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View

import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.BearyFileHelper

class NewFileMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    fun getMessageContainerViewOnClickListener(): View.OnClickListener {
        return View.OnClickListener {
            ActivityUtil.startFileInfoActivity(activity, msg.file!!.id)
        }
    }

    fun getMessageTextVisibility(): Int {
        return if (TextUtils.equals("share_file", msg.subtype)) View.VISIBLE else View.GONE
    }

    fun getMessageText(): String {
        return if (TextUtils.equals("share_file", msg.subtype)) msg.unescapedText else ""
    }

    /**
     * Hidden when the subtype is not share_file, and also when a shared file has an empty caption.
     */
    fun getMessageVisibility(): Int {
        return if (TextUtils.isEmpty(getMessageText())) View.GONE else View.VISIBLE
    }

    fun getFileIcon(): Int {
        return BearyFileHelper.getFileIcon(msg.file)
    }

    fun getFileTitle(): String {
        return if (msg.file == null) "" else msg.file!!.title!!
    }

    fun getFileSize(): String {
        return Formatter.formatFileSize(activity, msg.file!!.size.toLong())
    }
}
