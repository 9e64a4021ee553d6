/*
 * Supplies an attachment message's data binding with its text visibility and with a list adapter
 * built from the message's attachments.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.ui.adapter.AttachmentItemAdapter

class NewAttachmentMsgViewModel(activity: Activity, binding: ViewDataBinding)
    : NewBaseMsgViewModel(activity, binding) {

    val messageTextVisibility: Int
        get() {
            // Uses msg.fallback when text is empty, so the text is GONE only when both are empty.
            var text = if (!TextUtils.isEmpty(msg.text)) msg.text else msg.fallback
            return if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }

    val messageContentAdapter: AttachmentItemAdapter
        get() = AttachmentItemAdapter(msg.attachments, activity, msg)
}
