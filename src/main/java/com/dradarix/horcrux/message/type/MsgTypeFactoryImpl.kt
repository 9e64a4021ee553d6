/*
 * Chooses the row layout for a chat message and builds the matching view holder. type looks at the
 * message's sender and subtype and returns a layout resource id, and that id is also the view
 * type. createViewHolder gets the same id back and inflates that layout through data binding into
 * a BaseMessageViewHolder tied to the activity. Because the view type is the layout id, a new
 * layout must be added both to type and to the when in createViewHolder, or it gets no holder.
 */
package com.dradarix.horcrux.message.type

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.message.BaseMessageViewHolder

import io.realm.Realm

import timber.log.Timber

class MsgTypeFactoryImpl(val activity: Activity,
                         val realm: Realm) : MsgTypeFactory {

    /**
     * Each constant is a layout id used directly as a view type. Every kind has an outgoing (SELF)
     * and an incoming (OTHER) variant, except info, which has one shared layout.
     */
    companion object {
        private val SELF_VIEW_TYPE_NORMAL = R.layout.message_view_normal_outgoing
        private val SELF_VIEW_TYPE_IMAGE = R.layout.message_view_image_outgoing
        private val SELF_VIEW_TYPE_ATTACHMENT = R.layout.message_view_attachment_outgoing
        private val SELF_VIEW_TYPE_DELETED_FILE = R.layout.message_view_file_deleted_outgoing
        private val SELF_VIEW_TYPE_FILE_COMMENT = R.layout.message_view_file_comment_outgoing
        private val SELF_VIEW_TYPE_FILE = R.layout.message_view_file_outgoing
        private val SELF_VIEW_TYPE_STICKER = R.layout.message_view_sticker_outgoing

        private val OTHER_VIEW_TYPE_NORMAL = R.layout.message_view_normal_incoming
        private val OTHER_VIEW_TYPE_IMAGE = R.layout.message_view_image_incoming
        private val OTHER_VIEW_TYPE_ATTACHMENT = R.layout.message_view_attachment_incoming
        private val OTHER_VIEW_TYPE_DELETED_FILE = R.layout.message_view_file_deleted_incoming
        private val OTHER_VIEW_TYPE_FILE_COMMENT = R.layout.message_view_file_comment_incoming
        private val OTHER_VIEW_TYPE_FILE = R.layout.message_view_file_incoming
        private val OTHER_VIEW_TYPE_STICKER = R.layout.message_view_sticker_incoming

        private val COMMON_VIEW_TYPE_INFO = R.layout.message_view_common_info
    }

    override fun type(msg: Msg): Int {
        // A message counts as the user's own only when its sender is a Member whose id equals the
        // current team context's uid. Any other sender counts as incoming. The !! throws if there
        // is no current context.
        val isSelfMsg = msg.fetchSender(realm).let { sender ->
            when (sender) {
                is Member -> sender.id == TeamContext.current()!!.uid
                else -> false
            }
        }
        // The subtype picks the layout family, then isSelfMsg picks the side. For example, a
        // "normal" message from someone else with one attachment gets OTHER_VIEW_TYPE_ATTACHMENT.
        when (msg.subtype) {
            "normal" -> return if (msg.attachments.isEmpty()) {
                if (isSelfMsg) SELF_VIEW_TYPE_NORMAL else OTHER_VIEW_TYPE_NORMAL
            } else {
                if (isSelfMsg) SELF_VIEW_TYPE_ATTACHMENT else OTHER_VIEW_TYPE_ATTACHMENT
            }
            "robot" -> return if (msg.attachments.isEmpty()) {
                // Robot messages follow the same layout rules as normal ones.
                if (isSelfMsg) SELF_VIEW_TYPE_NORMAL else OTHER_VIEW_TYPE_NORMAL
            } else {
                if (isSelfMsg) SELF_VIEW_TYPE_ATTACHMENT else OTHER_VIEW_TYPE_ATTACHMENT
            }
            "info" -> return COMMON_VIEW_TYPE_INFO
            "sticker" -> return if (isSelfMsg) SELF_VIEW_TYPE_STICKER else OTHER_VIEW_TYPE_STICKER
            "file", "share_file" -> {
                // a missing file means it was deleted
                val file = msg.file
                // A null file gives the deleted-file layout. Otherwise an "image" category selects
                // the image layout, and any other category, including null, selects the generic
                // file layout.
                return if (file != null) {
                    if (TextUtils.equals("image", file.category)) {
                        if (isSelfMsg) SELF_VIEW_TYPE_IMAGE else OTHER_VIEW_TYPE_IMAGE
                    } else {
                        if (isSelfMsg) SELF_VIEW_TYPE_FILE else OTHER_VIEW_TYPE_FILE
                    }
                } else {
                    if (isSelfMsg) SELF_VIEW_TYPE_DELETED_FILE else OTHER_VIEW_TYPE_DELETED_FILE
                }
            }

            "comment_file" -> return if (isSelfMsg) SELF_VIEW_TYPE_FILE_COMMENT else OTHER_VIEW_TYPE_FILE_COMMENT

        }
        // Any subtype not matched above, including null, falls back to the plain text layout for
        // the right side.
        return if (isSelfMsg) SELF_VIEW_TYPE_NORMAL else OTHER_VIEW_TYPE_NORMAL
    }

    override fun createViewHolder(type: Int, parent: ViewGroup?): BaseMessageViewHolder<*>? {
        // Each type here is a layout id returned by type, so every branch inflates the layout it
        // names. All branches use the generic ViewDataBinding type.
        return when (type) {
            SELF_VIEW_TYPE_NORMAL -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_IMAGE -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_STICKER -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_ATTACHMENT -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_FILE -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_FILE_COMMENT -> createMsgViewHolder<ViewDataBinding>(type, parent)
            SELF_VIEW_TYPE_DELETED_FILE -> createMsgViewHolder<ViewDataBinding>(type, parent)

            OTHER_VIEW_TYPE_NORMAL -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_IMAGE -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_STICKER -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_ATTACHMENT -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_FILE -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_FILE_COMMENT -> createMsgViewHolder<ViewDataBinding>(type, parent)
            OTHER_VIEW_TYPE_DELETED_FILE -> createMsgViewHolder<ViewDataBinding>(type, parent)

            COMMON_VIEW_TYPE_INFO -> createMsgViewHolder<ViewDataBinding>(type, parent)
            else -> {
                // An id that type never returns gets no holder, and the caller receives null.
                Timber.i("no correct message DataBinding")
                null
            }
        }
    }

    private fun <B : ViewDataBinding> createMsgViewHolder(layoutId: Int, parent: ViewGroup?): BaseMessageViewHolder<*> {
        // Passing false for attachToParent means the inflated view is not added to parent here.
        // Attaching it is left to the caller.
        val binding: B = DataBindingUtil.inflate<B>(LayoutInflater.from(parent?.context), layoutId, parent, false)
        // The holder keeps both the binding and the activity passed to this factory.
        return BaseMessageViewHolder(binding, activity)
    }

}
