/*
 * Supplies data-binding values for a file message card: the file name as a clickable span, title
 * and status colors, text visibility and repost visibility per display context. Each getter reads
 * getMsg at call time. Clicks on the card and on the name span both go to
 * IntentLauncher.openFileDetails with the file id.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.app.Activity
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel.MessageCardShowingType
import com.dradarix.horcrux.ui.util.IntentLauncher

class FileViewModel (activity: Activity, binding: ViewDataBinding) : NewBaseMsgViewModel(activity, binding) {

    /**
     * Kept as one instance so getFileClickListener hands the same listener to every binding.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // getFile returns the message's file; a message without one ignores the click.
            getFile()?.let {
                IntentLauncher.openFileDetails(activity, it.id)
            }
        }
    }

    fun getFile(): BearyFile? {
        return getMsg().file
    }

    fun getTextVisibility(): Int {
        val msg = getMsg()
        // Text is preferred, and fallback is used only when text is empty; the view hides only
        // when both are empty.
        val s = if (!TextUtils.isEmpty(msg.text)) msg.text else msg.fallback
        return if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }

    fun getFileName(): String? {
        return getFile()?.name
    }

    fun getTitleColor() =
            if ("share_file".equals(getMsg().subtype, true)) {
                ContextCompat.getColor(getActivity(), R.color.gray7)
            } else ContextCompat.getColor(getActivity(), R.color.black2)

    fun getStatusColor()=
        ContextCompat.getColor(getActivity(), if (isOwnMessage()) R.color.green11 else R.color.gray11)


    /**
     * A new span is built on each call; it draws the name in the link color, fake-bold, with
     * linear text off.
     */
    fun getFileNameSpan() = object : ClickableSpan() {
        override fun onClick(widget: View) {
            getFile()?.let {
                IntentLauncher.openFileDetails(getActivity(), it.id)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(getActivity(), R.color.beary_link)
            ds.isFakeBoldText = true
            ds.isLinearText = false
        }
    }

    /**
     * Both visibility whens cover MessageCardShowingType with no else, so a new showing type must
     * be handled here before the code compiles; in the message flow the view shows only without
     * repost info.
     */
    fun getRepostFlowVisibility() = when(getShowingType()) {
        MessageCardShowingType.MESSAGE_FLOW -> if (getMsg().rePostMsgInfo != null) View.GONE else View.VISIBLE
        MessageCardShowingType.FORWARD_PAGE,
        MessageCardShowingType.PIN_PAGE,
        MessageCardShowingType.STAR_PAGE,
        MessageCardShowingType.MENTION_PAGE -> View.GONE
    }

    /**
     * Forward, pin and star pages follow the same repost rule as the flow; only mention pages
     * always hide it.
     */
    fun getRepostPageVisibility()  = when(getShowingType()) {
        MessageCardShowingType.MESSAGE_FLOW,
        MessageCardShowingType.FORWARD_PAGE,
        MessageCardShowingType.PIN_PAGE,
        MessageCardShowingType.STAR_PAGE  -> if (getMsg().rePostMsgInfo != null) View.GONE else View.VISIBLE
        MessageCardShowingType.MENTION_PAGE -> View.GONE
    }

    fun getFileClickListener() = clickListener
}
