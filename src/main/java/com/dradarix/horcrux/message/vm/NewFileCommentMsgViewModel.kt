/*
 * Adds file-comment content to the shared message row. It covers text-or-fallback visibility, a
 * text color chosen by subtype and a clickable file-name span that opens the file's info screen.
 * Every value is read from msg, so setMsg must have run first.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.ActivityUtil

class NewFileCommentMsgViewModel(activity: Activity, binding: ViewDataBinding)
    : NewBaseMsgViewModel(activity, binding) {

    val messageTextVisibility: Int
        get() {
            var text = if (!TextUtils.isEmpty(msg.text)) msg.text else msg.fallback
            return if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }

    val msgText: String
        get() = msg.text
    val msgFallback: String
        get() = msg.fallback
    val vchannelId: String
        get() = msg.vchannelId

    val fileName: String?
        get() = msg.file?.name

    /**
     * Only share_file messages, matched in any case, get the muted gray; every other subtype is
     * black.
     */
    val messageTextColor: Int
        get() = if ("share_file".equals(msg.subtype, ignoreCase = true)) {
            ContextCompat.getColor(activity, R.color.gray7)
        } else {
            ContextCompat.getColor(activity, R.color.black2)
        }

    val fileNameClickableSpan: ClickableSpan
        get() = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens nothing when the message has no file.
                msg.file?.let { ActivityUtil.startFileInfoActivity(activity, it.id) }
            }

            // Draws the file name as a bold, link-colored label.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity, R.color.beary_link)
                ds.isFakeBoldText = true
                ds.isLinearText = false
            }
        }
}
