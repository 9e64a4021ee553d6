/*
 * Exposes a text message's text and always reports the card as not from the same user.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding

class TextViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    fun getText() = getMsg().text

    override fun isFromSameUser() = false
}
