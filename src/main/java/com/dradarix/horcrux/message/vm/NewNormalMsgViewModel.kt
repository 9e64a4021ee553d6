/*
 * Supplies a plain message's text, fallback, channel id and text color to a layout, all drawn from
 * the msg held by the base view model.
 */
package com.dradarix.horcrux.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.dradarix.horcrux.R

class NewNormalMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    fun getMessageTextVisibility(): Int {
        // Falls back to the fallback field only when text is empty, so the view is hidden only
        // when both text and fallback are empty.
        return if (TextUtils.isEmpty(if (!TextUtils.isEmpty(msg.text)) msg.text else msg.fallback)) View.GONE else View.VISIBLE
    }

    fun getMsgText(): String {
        return msg.text
    }

    fun getMsgFallback(): String {
        return msg.fallback
    }

    fun getVchannelId(): String {
        return msg.vchannelId
    }

    fun getMessageTextColor(): Int {
        val type = msg.subtype
        return if ("info".equals(type,
                ignoreCase = true)) ContextCompat.getColor(activity, R.color.gray7) else ContextCompat.getColor(activity, R.color.black2)
    }

}
