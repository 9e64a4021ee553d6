/*
 * Exposes a conversation and its channel to a data-bound row. bind stores both and calls
 * notifyChange, so every getter is read again. Each getter works out its text or visibility from
 * the stored pair, reading the latest message from the Realm it was given. Until bind runs, the
 * getters give empty text, null, or hidden.
 */
package com.dradarix.horcrux.ui.chat.conversation

import android.app.Activity
import android.databinding.BaseObservable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.nagini.utils.TimeFormatter
import io.realm.Realm

/**
 * One row of the conversation list: the channel or member, its latest message, the time and the
 * unread count.
 */
class ConversationItemModel(private val activity: Activity,
                            private val realm: Realm,
                            private val teamContext: TeamContext) : BaseObservable() {

    private var conversation: Conversation? = null
    private var vchannel: IVChannel? = null

    fun bind(conversation: Conversation, vchannel: IVChannel) {
        this.conversation = conversation
        this.vchannel = vchannel
        // One notifyChange refreshes every bound property, since a new pair can change any of
        // them.
        notifyChange()
    }

    fun getChannel(): IVChannel? = vchannel

    fun getTitleText(): String? = vchannel?.displayName

    fun getTitleDrawable(): Drawable? = null

    fun getTitleTextVisibility(): Int = View.VISIBLE

    /**
     * The latest stored message, prefixed with its sender's name outside one-to-one chats.
     */
    fun getMessageText(): SpannableStringBuilder {
        val vid = vchannel?.vchannelId ?: return SpannableStringBuilder()
        val msg = MsgHelper.getLatestMsg(realm, vid, true) ?: return SpannableStringBuilder()
        // An empty unescaped text falls back to the message's fallback field.
        val text = if (msg.unescapedText.isNotEmpty()) msg.unescapedText else msg.fallback
        // A Member as the vchannel means a one-to-one chat, so there is no prefix; a sender not in
        // the store also leaves the text bare.
        val sender = if (vchannel !is Member) msg.fetchSender(realm)?.displayName else null
        return SpannableStringBuilder(if (sender != null) "$sender: $text" else text)
    }

    fun getTimeText(): String? {
        val ts = conversation?.updatedTs ?: return null
        // A missing conversation gives null, and a timestamp of zero or less gives an empty
        // string.
        return if (ts > 0) TimeFormatter.formatRelativeTime(activity, ts).toString() else ""
    }

    fun getCountText(): String {
        val count = vchannel?.unreadCount ?: 0
        // Zero unread leaves the count blank instead of showing 0.
        return if (count > 0) count.toString() else ""
    }

    fun getPinIconVisibility(): Int = if (conversation?.starred == true) View.VISIBLE else View.GONE

    fun getMuteIconVisibility(): Int =
            if (vchannel?.preference?.mobileNotificationMute == true) View.VISIBLE else View.GONE

    /**
     * Only a Member has an online state; for a channel the as? cast gives null and the icon stays
     * hidden.
     */
    fun getStatusIconVisibility(): Int = if ((vchannel as? Member)?.isOnline == true) View.VISIBLE else View.GONE

    fun getBadgeIconVisibility(): Int = if ((vchannel?.mentionCount ?: 0) > 0) View.VISIBLE else View.GONE

    fun getLeftIconVisibility(): Int = View.GONE

    fun getMoreIconVisibility(): Int = View.GONE

    fun getOnClickListener(): View.OnClickListener = View.OnClickListener {
        // Does nothing when no channel is bound.
        vchannel?.vchannelId?.let { IntentLauncher.openMessages(activity, it) }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    fun getOnLongClickListener(): View.OnLongClickListener = View.OnLongClickListener { false }
}
