/*
 * Exposes an info message's raw text to a layout, and stores the merged flag it is given while
 * always reporting itself as not merged.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding

class NewInfoMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    private var mergedState: Boolean = false

    override fun setMerged(merged: Boolean) {
        mergedState = merged
    }

    override val isMerged: Boolean get() {
        return false
    }

    fun getMsgText(): String {
        return msg.text
    }
}
