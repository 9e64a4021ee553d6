package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding

class NewInfoMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private var isMerged: Boolean = false

    /**
     * The flag is stored but ignored: info messages always report unmerged.
     */
    override fun setMerged(merged: Boolean) {
        isMerged = merged
    }

    override fun isMerged(): Boolean {
        return false
    }

    fun getMsgText(): String {
        return msg.text
    }
}
