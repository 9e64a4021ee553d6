/*
 * Decides whether a text message's content is shown and which color it is drawn in, using the
 * message's text, fallback and subtype.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.dradarix.horcrux.R

class TextMsgViewModel(activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    fun getContentVisibility(): Int {
        // The fallback is used only when text is null or empty; the content is hidden only when
        // both are empty.
        val text = if (!TextUtils.isEmpty(getMsg().text)) getMsg().text else getMsg().fallback
        return if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * A subtype of "info" in any letter case, such as "INFO", gives gray7; any other subtype,
     * including null, gives black2.
     */
    val contentTextColor: Int
        get() = if ("info".equals(getMsg().subtype, ignoreCase = true)) {
            ContextCompat.getColor(getActivity(), R.color.gray7)
        } else {
            ContextCompat.getColor(getActivity(), R.color.black2)
        }
}
