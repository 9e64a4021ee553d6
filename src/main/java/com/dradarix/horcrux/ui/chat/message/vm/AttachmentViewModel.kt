/*
 * Exposes one attachment of a chat message to data binding as colors, visibility flags, a favicon
 * URI, a linked title and an image adapter, each derived on demand. The attachment comes from
 * setAttachment, not from the message, so getters called before that see null. Then the visibility
 * getters return GONE and getText, getFaviconUri and getTitleSpannable return null. The message
 * itself supplies the sender uid, refer key and channel id.
 */
package com.dradarix.horcrux.ui.chat.message.vm

import android.content.Context
import android.databinding.BaseObservable
import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.other.AttachmentItemImageAdapter
import com.dradarix.horcrux.ui.util.BearyUrlSpan
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.nagini.utils.ColorUtils

class AttachmentViewModel(
        private val context: Context,
        private val msg: Msg
) : BaseObservable() {

    private var attachment: Attachment? = null

    fun getColor() =
            try {
                // A null attachment throws here too and, like an unparsable color string, lands in
                // the catch, so a color is always returned.
                ColorUtils.parseColor(attachment!!.color)
            } catch (e: Exception) {
                ContextCompat.getColor(context, R.color.blue2)
            }

    fun getPreviewVisibility() = attachment?.let {
        if (!it.favicon.isNullOrBlank() || !it.title.isNullOrBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    } ?: View.GONE

    fun getFaviconVisibility() = attachment?.let {
        if (!it.favicon.isNullOrBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    } ?: View.GONE

    fun getFaviconUri() = attachment?.let {
        when {
            !it.favicon.isNullOrBlank() -> Uri.parse(AppUtils.resolveUrl(it.favicon))
            else -> null
        }
    }

    fun getTitleSpannable() = attachment?.let {
        if (it.title.isNullOrBlank()) null
        else {
            // The title is HTML-unescaped first, and the span covers the whole result from 0 to
            // its length, so a tap anywhere on the title follows the url; with a blank url the
            // title stays plain text.
            SpannableStringBuilder(AppUtils.unescapeHtml(it.title)).apply {

                if (!it.url.isNullOrBlank()) {
                    it.url?.let {
                        setSpan(BearyUrlSpan(it), 0, length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

    }

    fun getTitleVisibility() = attachment?.let {
        if (it.title.isNullOrBlank())
            View.GONE
        else View.VISIBLE
    } ?: View.GONE

    fun getTextVisibility() = attachment?.let {
        if (it.text.isNullOrBlank())
            View.GONE
        else View.VISIBLE
    } ?: View.GONE

    fun getReferColor(): Int {
        attachment?.let {
            // Only a 'refer' type, compared case-insensitively, gets one of two fixed colors,
            // chosen by whether the sender's uid equals the current team user's uid; every other
            // case uses black2.
            return if ("refer".equals(it.type, true)) {
                if (msg.uid == TeamContext.current()?.uid)  Color.parseColor("#6F8D6E")
                else Color.parseColor("#898e9a")
            } else {
                return ContextCompat.getColor(context, R.color.black2)
            }
        }
        return ContextCompat.getColor(context, R.color.black2)
    }

    fun getText() = attachment?.text

    fun getChannelId() = msg.vchannelId

    fun getTextSize() = UserStorage.getSettings().getMessageTextSize()

    fun setAttachment(attachment: Attachment) {
        this.attachment = attachment
    }

    /**
     * A new adapter is built on each call; with no attachment it receives null images.
     */
    fun getImagesAdapter(): RecyclerView.Adapter<*> = AttachmentItemImageAdapter(context, attachment?.images)


    fun getReferClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (context is MessagesActivity) {
                    // The click does something only inside MessagesActivity and only when the
                    // message has a refer key, which it hands to the activity.
                    msg.referKey?.let { context.setMessageKey(it) }
                }
            }
        }
    }
}
