/*
 * Works out which of fifteen item types each chat message shows as, and builds a data-bound view
 * holder for that type, for a list adapter that takes a MultiTypeDelegate. createMultiTypeDelegate
 * ties each type key to a layout, and the delegate picks a key from the message subtype and from
 * whether the current user sent it. createViewHolder then inflates the layout for a key and wraps
 * it in a BaseMessageViewHolder with the activity. The key-to-layout table is written twice, at
 * registration and in inflateViewHolder, so an edit to one must be repeated in the other. The
 * shared Realm is used only to look up senders.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.isImage
import com.chad.library.adapter.base.util.MultiTypeDelegate
import io.realm.Realm
import util.log.Logger

class MessageViewHolderFactory(
        private val activity: Activity,
        private val realm: Realm) {

    /**
     * Every type key the delegate can return is registered here, so the adapter can find a layout
     * for each key; a key left out of this table would have no layout.
     */
    fun createMultiTypeDelegate(): MultiTypeDelegate<Msg> = MessageTypeDelegate(realm).apply {
        registerItemType(MESSAGE_TYPE_NORMAL_OUTGOING, R.layout.message_view_normal_outgoing)
        registerItemType(MESSAGE_TYPE_IMAGE_OUTGOING, R.layout.message_view_image_outgoing)
        registerItemType(MESSAGE_TYPE_ATTACHMENT_OUTGOING, R.layout.message_view_attachment_outgoing)
        registerItemType(MESSAGE_TYPE_FILE_COMMENT_OUTGOING, R.layout.message_view_file_comment_outgoing)
        registerItemType(MESSAGE_TYPE_FILE_OUTGOING, R.layout.message_view_file_outgoing)
        registerItemType(MESSAGE_TYPE_STICKER_OUTGOING, R.layout.message_view_sticker_outgoing)
        registerItemType(MESSAGE_TYPE_MEETING_OUTGOING, R.layout.message_view_meeting_outgoing)
        registerItemType(MESSAGE_TYPE_NORMAL_INCOMING, R.layout.message_view_normal_incoming)
        registerItemType(MESSAGE_TYPE_IMAGE_INCOMING, R.layout.message_view_image_incoming)
        registerItemType(MESSAGE_TYPE_ATTACHMENT_INCOMING, R.layout.message_view_attachment_incoming)
        registerItemType(MESSAGE_TYPE_FILE_COMMENT_INCOMING, R.layout.message_view_file_comment_incoming)
        registerItemType(MESSAGE_TYPE_FILE_INCOMING, R.layout.message_view_file_incoming)
        registerItemType(MESSAGE_TYPE_STICKER_INCOMING, R.layout.message_view_sticker_incoming)
        registerItemType(MESSAGE_TYPE_MEETING_INCOMING, R.layout.message_view_meeting_incoming)
        registerItemType(MESSAGE_TYPE_INFO, R.layout.message_view_common_info)
    }

    /**
     * Each createMultiTypeDelegate call builds a new delegate bound to the factory's Realm, which
     * fetchSender reads.
     */
    private class MessageTypeDelegate(private val realm: Realm) : MultiTypeDelegate<Msg>() {

        override fun getItemType(msg: Msg?): Int = resolveItemType(msg)

        // Picks the item type from the message subtype and whether the current user sent it.
        protected fun resolveItemType(msg: Msg?): Int {
            // A null entry has no fallback type and throws, so the list must not contain nulls.
            if (msg == null) {
                throw Exception("can't handle null msg!")
            }
            // A message counts as incoming unless its sender resolves to a Member whose id equals
            // the current team context's uid; any other kind of sender is shown as incoming.
            var isOutgoing = false
            val sender = msg.fetchSender(realm)
            if (sender is Member) {
                isOutgoing = sender.id == TeamContext.Companion.current()?.uid
            }
            // Apart from info messages, a repost takes the reposted message's subtype: a "normal"
            // message reposting a "meeting" gets a meeting type. Info messages always keep their
            // own subtype.
            val subtype = msg.let {
                if (it.isInfoMsg) {
                    it.subtype
                } else {
                    it.rePostMsgInfo?.subType ?: it.subtype
                }
            }
            return when (subtype) {
                "normal",
                "robot" -> if (!msg.attachments.isEmpty())
                    if (isOutgoing) {
                        MESSAGE_TYPE_ATTACHMENT_OUTGOING
                    } else {
                        MESSAGE_TYPE_ATTACHMENT_INCOMING
                    }
                else
                    if (isOutgoing) {
                        MESSAGE_TYPE_NORMAL_OUTGOING
                    } else {
                        MESSAGE_TYPE_NORMAL_INCOMING
                    }
                "sticker" ->
                    if (isOutgoing) {
                        MESSAGE_TYPE_STICKER_OUTGOING
                    } else {
                        MESSAGE_TYPE_STICKER_INCOMING
                    }
                "comment_file" ->
                    if (isOutgoing) {
                        MESSAGE_TYPE_FILE_COMMENT_OUTGOING
                    } else {
                        MESSAGE_TYPE_FILE_COMMENT_INCOMING
                    }
                "share_file",
                "file" ->
                    if (msg.file?.isImage() == true) {
                        if (isOutgoing) {
                            MESSAGE_TYPE_IMAGE_OUTGOING
                        } else {
                            MESSAGE_TYPE_IMAGE_INCOMING
                        }
                    } else {
                        if (isOutgoing) {
                            MESSAGE_TYPE_FILE_OUTGOING
                        } else {
                            MESSAGE_TYPE_FILE_INCOMING
                        }
                    }
                "meeting" ->
                    if (isOutgoing) {
                        MESSAGE_TYPE_MEETING_OUTGOING
                    } else {
                        MESSAGE_TYPE_MEETING_INCOMING
                    }
                "info" -> MESSAGE_TYPE_INFO
                else -> if (isOutgoing) {
                    MESSAGE_TYPE_NORMAL_OUTGOING
                } else {
                    MESSAGE_TYPE_NORMAL_INCOMING
                }
            }
        }
    }

    /**
     * Only the fifteen known keys produce a holder; any other viewType is logged and returns null,
     * which callers have to handle.
     */
    fun createViewHolder(viewType: Int, parent: ViewGroup?): BaseMessageViewHolder<*>? {
        when (viewType) {
            MESSAGE_TYPE_NORMAL_OUTGOING,
            MESSAGE_TYPE_IMAGE_OUTGOING,
            MESSAGE_TYPE_ATTACHMENT_OUTGOING,
            MESSAGE_TYPE_FILE_COMMENT_OUTGOING,
            MESSAGE_TYPE_FILE_OUTGOING,
            MESSAGE_TYPE_STICKER_OUTGOING,
            MESSAGE_TYPE_MEETING_OUTGOING,
            MESSAGE_TYPE_NORMAL_INCOMING,
            MESSAGE_TYPE_IMAGE_INCOMING,
            MESSAGE_TYPE_ATTACHMENT_INCOMING,
            MESSAGE_TYPE_FILE_COMMENT_INCOMING,
            MESSAGE_TYPE_FILE_INCOMING,
            MESSAGE_TYPE_STICKER_INCOMING,
            MESSAGE_TYPE_MEETING_INCOMING,
            MESSAGE_TYPE_INFO -> return inflateViewHolder<ViewDataBinding>(viewType, parent)
        }
        Logger.error("no correct message DataBinding")
        return null
    }

    private fun <B : ViewDataBinding> inflateViewHolder(viewType: Int,
                                                        parent: ViewGroup?): BaseMessageViewHolder<*> {
        val layoutId: Int
        // Each key maps to the same layout it was given in createMultiTypeDelegate; a key not
        // listed falls back to the normal outgoing layout.
        layoutId = when (viewType) {
            MESSAGE_TYPE_NORMAL_OUTGOING -> R.layout.message_view_normal_outgoing
            MESSAGE_TYPE_IMAGE_OUTGOING -> R.layout.message_view_image_outgoing
            MESSAGE_TYPE_ATTACHMENT_OUTGOING -> R.layout.message_view_attachment_outgoing
            MESSAGE_TYPE_FILE_COMMENT_OUTGOING -> R.layout.message_view_file_comment_outgoing
            MESSAGE_TYPE_FILE_OUTGOING -> R.layout.message_view_file_outgoing
            MESSAGE_TYPE_STICKER_OUTGOING -> R.layout.message_view_sticker_outgoing
            MESSAGE_TYPE_MEETING_OUTGOING -> R.layout.message_view_meeting_outgoing
            MESSAGE_TYPE_NORMAL_INCOMING -> R.layout.message_view_normal_incoming
            MESSAGE_TYPE_IMAGE_INCOMING -> R.layout.message_view_image_incoming
            MESSAGE_TYPE_ATTACHMENT_INCOMING -> R.layout.message_view_attachment_incoming
            MESSAGE_TYPE_FILE_COMMENT_INCOMING -> R.layout.message_view_file_comment_incoming
            MESSAGE_TYPE_FILE_INCOMING -> R.layout.message_view_file_incoming
            MESSAGE_TYPE_STICKER_INCOMING -> R.layout.message_view_sticker_incoming
            MESSAGE_TYPE_MEETING_INCOMING -> R.layout.message_view_meeting_incoming
            MESSAGE_TYPE_INFO -> R.layout.message_view_common_info
            else -> R.layout.message_view_normal_outgoing
        }
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // attaching here would add it twice.
        val binding: B = DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                layoutId,
                parent,
                false)
        // Every type uses the same holder class, and only the inflated layout differs, so per-type
        // behaviour rests on the layout's bindings.
        return BaseMessageViewHolder(binding, activity)
    }

    /**
     * These values serve only as type keys shared by the delegate, the registration and
     * createViewHolder. They must stay distinct: a duplicate would make the first matching when
     * branch win and would overwrite an earlier registered layout.
     */
    companion object {
        private const val MESSAGE_TYPE_NORMAL_OUTGOING = 4097
        private const val MESSAGE_TYPE_IMAGE_OUTGOING = 0x10012
        private const val MESSAGE_TYPE_ATTACHMENT_OUTGOING = 0x10013
        private const val MESSAGE_TYPE_FILE_OUTGOING = 0x10015
        private const val MESSAGE_TYPE_STICKER_OUTGOING = 0x10016
        private const val MESSAGE_TYPE_MEETING_OUTGOING = 0x10017
        private const val MESSAGE_TYPE_NORMAL_INCOMING = 0x10018
        private const val MESSAGE_TYPE_IMAGE_INCOMING = 0x10019
        private const val MESSAGE_TYPE_ATTACHMENT_INCOMING = 0x10020
        private const val MESSAGE_TYPE_FILE_COMMENT_OUTGOING = 4100
        private const val MESSAGE_TYPE_FILE_COMMENT_INCOMING = 0x10021
        private const val MESSAGE_TYPE_FILE_INCOMING = 0x10022
        private const val MESSAGE_TYPE_STICKER_INCOMING = 0x10023
        private const val MESSAGE_TYPE_MEETING_INCOMING = 0x10024
        private const val MESSAGE_TYPE_INFO = 0x10025
    }

}
