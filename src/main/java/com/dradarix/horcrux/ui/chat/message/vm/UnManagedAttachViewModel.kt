/*
 * Backs a card for a message with attachments, giving content visibility and an attachment
 * adapter.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.ui.chat.message.other.UnManagedAttachItemAdapter

class UnManagedAttachViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {


    fun getContentVisibility(): Int {
        val msg = getMsg()
        // Text is preferred and fallback used when it is empty; content hides only if both are
        // empty.
        val s = if (!TextUtils.isEmpty(msg.text)) msg.text else msg.fallback
        return if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }

    fun getAttachmentAdapter(): UnManagedAttachItemAdapter {
        // A new adapter is built on each call from the message's current attachments.
        return UnManagedAttachItemAdapter(getMsg().attachments, getActivity(), getMsg())
    }
}
