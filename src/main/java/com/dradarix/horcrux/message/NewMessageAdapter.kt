/*
 * Shows a Realm message list, choosing each row's layout and view model through msgTypeFactory. On
 * each bind the adapter pushes its showName and listener settings into the holder's view model,
 * then the message and its neighbour. Setting highlightMsgKey redraws that row, which plays a fade
 * and then clears the key.
 */
package com.dradarix.horcrux.message

import android.app.Activity
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.message.type.MsgTypeFactoryImpl
import com.dradarix.horcrux.ui.view.MessageContainerView

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

class NewMessageAdapter(
        private val activity: Activity,
        private val realm: Realm,
        data: OrderedRealmCollection<Msg>?,
        autoUpdate: Boolean
)
    : RealmRecyclerViewAdapter<Msg, BaseMessageViewHolder<*>>(data, autoUpdate) {

    /**
     * A null data set skips the refresh.
     */
    var highlightMsgKey: String? = null
        set(value) {
            field = value
            if (value != null) {
                val index = getData()?.indexOfFirst { it.key == value }
                if (index != null) notifyItemChanged(index)
            }
        }

    var messageActionListener: MessageActionListener? = null

    var showName: Boolean = true

    var msgTypeFactory: MsgTypeFactoryImpl = MsgTypeFactoryImpl(activity, realm)

    init {
        // Ids come from createdTs, so rows keep their views and animations across Realm updates.
        setHasStableIds(true)
    }

    override fun getItemId(index: Int): Long {
        val item = getItem(index)
        return item?.createdTs ?: super.getItemId(index)
    }

    override fun getItemViewType(position: Int): Int {
        // Missing items map to type -1, which the factory must handle or onCreateViewHolder
        // throws.
        return getItem(position)?.type(msgTypeFactory) ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseMessageViewHolder<*> {
        val holder = msgTypeFactory.createViewHolder(viewType, parent)
        return holder ?: throw Exception("can't create ViewHolder for $viewType")
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder<*>?, position: Int) {
        val msg = getItem(position)
        if (holder != null && msg != null) {
            // The item at position-1, or null for the first row.
            val next = if (position > 0) getItem(position - 1) else null
            val messageBubble = holder.binding.root?.findViewById<MessageContainerView>(R.id.message_bubble)
            if (messageBubble != null) {
                if (highlightMsgKey != null && msg.key == highlightMsgKey) {
                    messageBubble.startAlphaAnimation {
                        // Clearing through the setter with null skips the refresh, so the row does
                        // not animate again.
                        highlightMsgKey = null
                    }
                }
            }

            holder.viewModel.showName = showName
            holder.viewModel.messageActionListener = messageActionListener
            // showName and the listener are set first so setMsg can use them.
            holder.viewModel.setMsg(msg, next, realm)
            holder.viewModel.notifyChange()
            // Binds at once rather than on the next frame, so the row is correct before it is
            // measured.
            holder.binding.executePendingBindings()
        }
    }
}
