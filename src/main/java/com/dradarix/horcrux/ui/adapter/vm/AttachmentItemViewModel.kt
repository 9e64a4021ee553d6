/*
 * Supplies data-binding values for one message attachment: border color, visibility flags, title
 * span, text and its color, a nested image adapter and a click handler. The getters read the
 * attachment given to setAttachment and the Msg passed in at construction. Before setAttachment is
 * called, the null-safe getters return GONE or null, and the border color falls back to blue2.
 */
package com.dradarix.horcrux.ui.adapter.vm

import android.content.Context
import android.databinding.BaseObservable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.adapter.AttachmentItemImageAdapter
import com.dradarix.horcrux.ui.util.BearyUrlSpan
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.ColorUtils

class AttachmentItemViewModel(private val context: Context, private val msg: Msg) : BaseObservable() {

    private var attachment: Attachment? = null

    /**
     * Any failure, whether the attachment is null or ColorUtils cannot parse the color string,
     * lands in the catch and yields blue2.
     */
    fun getBorderViewBackgroundColor() = try {
        ColorUtils.parseColor(attachment!!.color)
    } catch (e: Exception) {
        ContextCompat.getColor(context, R.color.blue2)
    }

    /**
     * The title row is hidden only when both favicon and title are null or blank. For example, a
     * favicon with no title keeps the row visible.
     */
    fun getTitleLayoutVisibility() =
            if (attachment?.favicon.isNullOrBlank() && attachment?.title.isNullOrBlank()) View.GONE else View.VISIBLE

    fun getIconVisibility() = if (attachment?.favicon.isNullOrBlank()) View.GONE else View.VISIBLE

    fun getIconImageUrl(): String? = if (attachment?.favicon.isNullOrBlank()) null else AppUtils.resolveUrl(attachment?.favicon)

    /**
     * Returns the HTML-unescaped title with a BearyUrlSpan over its full length when the url is
     * non-blank. Returns null when the title is blank.
     */
    fun getTitleText(): SpannableStringBuilder? {
        if (attachment?.title.isNullOrBlank()) return null
        val attachmentTitleSpannable = SpannableStringBuilder(AppUtils.unescapeHtml(attachment?.title))
        val attachmentUrl = attachment?.url
        if (!attachmentUrl.isNullOrBlank()) {
            attachmentTitleSpannable.setSpan(BearyUrlSpan("$attachmentUrl"),
                    0,
                    attachmentTitleSpannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return attachmentTitleSpannable
    }

    fun getTitleVisibility() = if (attachment?.title.isNullOrBlank()) View.GONE else View.VISIBLE

    fun getTextVisibility() = if (attachment?.text.isNullOrBlank()) View.GONE else View.VISIBLE

    // "refer" attachments are shown in gray, all others in black
    @ColorInt
    fun getTextColor() = if ("refer".equals(attachment?.type, true))
        ContextCompat.getColor(context, R.color.gray7)
    else ContextCompat.getColor(context, R.color.black2)

    fun getAttachmentText() = attachment?.text

    fun getMsgVChannelId(): String = msg.vchannelId

    fun getAttachmentImageAdapter(): RecyclerView.Adapter<*> = AttachmentItemImageAdapter(context, attachment?.images)

    /**
     * A click calls setMessageKey only when the context is a MessagesActivity and msg.referKey is
     * non-null. Otherwise it does nothing.
     */
    fun getAttachmentClickListener() = View.OnClickListener {
        if (context is MessagesActivity) {
            with(msg.referKey) {
                if (this != null) context.setMessageKey(this)
            }
        }
    }

    fun setAttachment(attachment: Attachment) {
        this.attachment = attachment
    }
}
