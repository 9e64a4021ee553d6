/*
 * Binds a channel's Realm messages into a RecyclerView of chat rows. View holders and view types
 * come from MessageViewHolderFactory. On each bind the adapter collects unread incoming messages
 * for the read-receipt helper and applies a one-shot highlight. It then binds the row's view model
 * with the previous message, the channel and the multi-select state. Item ids are message creation
 * timestamps with stable ids switched on, and row positions are shifted by the header count when
 * mapping between adapter rows and the Realm collection.
 */
package com.dradarix.horcrux.ui.chat.message

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgReceiptHelper
import com.dradarix.horcrux.ui.chat.message.multiple.MultipleMessageActions
import com.dradarix.horcrux.ui.chat.message.other.BaseMessageViewHolder
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout
import com.dradarix.horcrux.ui.chat.message.other.MessageViewHolderFactory
import com.dradarix.horcrux.ui.chat.message.other.MsgActionListener
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel
import com.dradarix.horcrux.ui.view.BearyRealmBaseQuickAdapter
import com.dradarix.horcrux.ui.view.MessageContainerView
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.OrderedRealmCollection
import io.realm.Realm

class NewMessageAdapter(private val activity: Activity,
                        private val realm: Realm,
                        private val channel: IVChannel,
                        private val markReadHelper: MsgReceiptHelper.MarkReadMessagesHelper,
                        private val multipleSelectHelper: MultipleMessageActions,
                        realmCollection: OrderedRealmCollection<Msg>,
                        hasAutoUpdateRealmCollection: Boolean)
    : BearyRealmBaseQuickAdapter<Msg, BaseViewHolder>(realmCollection, hasAutoUpdateRealmCollection) {

    init {
        // Stable ids let RecyclerView keep row identity across data changes; getItemId supplies
        // them.
        setHasStableIds(true)
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Holders built in onCreateDefViewHolder come from the factory as BaseMessageViewHolder,
        // and this cast relies on that.
        convertMessage(helper as BaseMessageViewHolder<*>?, item as Msg?)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return createMessageViewHolder(parent, viewType)
    }

    private val viewHolderFactory: MessageViewHolderFactory = MessageViewHolderFactory(activity, realm)
    private var recyclerView: RecyclerView? = null
    /**
     * Read once at construction. The row whose key matches is marked selected in bindMessageModel.
     */
    private val oldestMessageKey: String? = channel.oldestMessageKey
    private var messageListener: MsgActionListener? = null
    private var highlightKey: String? = null
    /**
     * When true, each message row is told not to dispatch clicks to its children, and selection
     * binding receives the same flag.
     */
    private var notAllowDispatchClickEvent: Boolean = false

    init {
        multiTypeDelegate = viewHolderFactory.createMultiTypeDelegate()
    }

    fun setMessageListener(listener: MsgActionListener?) {
        this.messageListener = listener
    }

    /**
     * A non-null key triggers a redraw of the matching row, while null only clears the stored key.
     */
    fun setHighlightKey(key: String?) {
        this.highlightKey = key

        if (key == null) {
            return
        }

        notifyHighlightChanged(key)
    }

    /**
     * Rebinds every row so the new flag reaches each MessageRootLayout and each view model.
     */
    fun setNotAllowDispatchClickEvent(dispatchClickToChildren: Boolean){
        notAllowDispatchClickEvent = dispatchClickToChildren
        notifyDataSetChanged()
    }

    /**
     * The message's creation timestamp is the row's stable id. When getRealmItem returns null, the
     * base adapter's id is used instead.
     */
    override fun getItemId(position: Int): Long {
        val msg = getRealmItem(position)
        msg?.let {
            return it.createdTs
        }

        return super.getItemId(position)
    }

    protected fun createMessageViewHolder(parent: ViewGroup?, viewType: Int):
            BaseMessageViewHolder<*> {
        // An unknown view type throws rather than returning a holder that cannot be bound.
        return viewHolderFactory.createViewHolder(viewType, parent) ?:
                throw Exception("can't create ViewHolder for " + viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    protected fun convertMessage(userData: BaseMessageViewHolder<*>?, msg: Msg?) {
        if (userData != null && msg != null) {

            // Unread keys are gathered together with the row's layout position, for the
            // read-marking helper to act on.
            if (shouldCollectUnread(msg)) {
                markReadHelper.collectUnreadMsgKey(msg, userData.layoutPosition)
            }

            highlightBubble(userData.binding.root, msg)

            bindMessageModel(userData, msg)
        }
    }

    private fun bindMessageModel(holder: BaseMessageViewHolder<*>, msg: Msg) {
        // prevMsg is the message just above this row. At layoutPosition 5 with one header, it is
        // the Realm item at index 3. The first data row, whose position equals the header count,
        // has no predecessor and gets null.
        val prevMsg = if (holder.layoutPosition <= headerLayoutCount) {
            null
        } else {
            getRealmItem(holder.layoutPosition - headerLayoutCount - 1)
        }
        val model = holder.viewModel

        model.setSelected(msg.key == oldestMessageKey)
        model.setActionListener(messageListener)
        model.setChannel(channel)
        model.bind(msg, prevMsg, realm)

        val msgRootLayout = holder.binding.root.findViewById<MessageRootLayout>(R.id.message)
        if(msgRootLayout!=null){
            msgRootLayout.setNotAllowDispatchClickEvent(notAllowDispatchClickEvent)
        }
        // Selection is bound with the same click flag that was given to the root layout above.
        model.bindSelection(multipleSelectHelper, notAllowDispatchClickEvent)

        // Applies the binding changes now rather than on the next frame, so the row shows the new
        // content as soon as this bind returns.
        holder.binding.executePendingBindings()
    }

    private fun highlightBubble(v: View, msg: Msg) {
        if (highlightKey == null) {
            return
        }
        val highlightBubble: MessageContainerView = v.findViewById(R.id.message_bubble) ?: return
        val shouldHighlight = msg.key == highlightKey
        highlightBubble.setHighlighted(shouldHighlight)

        // Clearing the key makes the highlight one-shot. Only the first row bound with a bubble
        // view after setHighlightKey is updated: it is highlighted if its key matches and
        // unhighlighted otherwise.
        setHighlightKey(null)
    }

    /**
     * True only when the channel is a Member that is a normal member and whose id is not the
     * current user's uid, and the message is incoming.
     */
    private fun shouldCollectUnread(msg: Msg) =
            (channel is Member
                    ) && channel.isNormalMember
                    && channel.id != TeamContext.current()?.uid
                    && msg.incoming

    private fun notifyHighlightChanged(key: String?) {

        val realmCollection = realmCollection ?: return
        realmCollection.also {
            if (it.isEmpty()) {
                return
            }
        }

        // Index of the keyed message in the Realm list; the header count is added to turn it into
        // an adapter position.
        val idx = realmCollection.indexOfFirst { it.key == key }

        notifyItemChanged(idx + headerLayoutCount)
    }

    /**
     * Returns the creation timestamp of the last message in the collection, or 0 when there is no
     * collection or it is empty.
     */
    fun lastMessageTs(): Long {
        val realmCollection = realmCollection ?: return 0
        if (realmCollection.isEmpty()) {
            return 0
        }
        return realmCollection.last()?.createdTs ?: 0L
    }
}
