/*
 * Shows an ordered Realm collection of conversations in a RecyclerView through the quick-adapter
 * base class. Each row's holder inflates a data-bound item layout and owns one
 * ConversationItemModel built from the adapter's activity, realm and team context. convert rebinds
 * that model to the row's conversation. The adapter remembers the RecyclerView it is attached to,
 * so scrollToUnread can scroll it; before attachment that call scrolls nothing.
 */
package com.dradarix.horcrux.ui.chat.conversation

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.databinding.RecentMessageItemBinding
import com.dradarix.horcrux.ui.view.BearyRealmBaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.OrderedRealmCollection
import io.realm.Realm

class ConversationAdapter(context: Activity,
                          realm: Realm,
                          conversations: OrderedRealmCollection<Conversation>?,
                          teamContext: TeamContext): BearyRealmBaseQuickAdapter<Conversation, BaseViewHolder>(conversations, true) {

	val activity: Activity = context
	val realm: Realm = realm
	private var recyclerView: RecyclerView? = null
	private val teamContext: TeamContext = teamContext

	override fun convert(holder: BaseViewHolder?, item: Any?) {
		// These casts are unchecked; they hold because every holder comes from
		// createConversationViewHolder via onCreateDefViewHolder.
		bindConversation(holder as ViewHolder?, item as Conversation?)
	}

	override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
		return createConversationViewHolder(parent, viewType)
	}

	protected fun createConversationViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
		val binding = DataBindingUtil.inflate<RecentMessageItemBinding>(LayoutInflater.from(activity), R.layout.recent_message_item, parent, false)
		return ViewHolder(binding = binding)
	}

	protected fun bindConversation(holder: ViewHolder?, conversation: Conversation?) {
		holder ?: return
		conversation ?: return
		// When the conversation or its vchannel is null the row is not rebound, so a recycled
		// holder keeps showing its previous conversation.
		val vchannel = conversation.vchannel ?: return

		holder.viewModel.bind(conversation, vchannel = vchannel)
		// Applies the binding now instead of on the next frame, so a recycled row does not briefly
		// show stale content.
		holder.binding.executePendingBindings()
	}

	inner class ViewHolder(binding: RecentMessageItemBinding): BaseViewHolder(binding.root) {

		val binding: RecentMessageItemBinding
		val viewModel: ConversationItemModel

		init {
			this.binding = binding
			// One model per holder, reused each time the holder is recycled and rebound.
			viewModel = ConversationItemModel(activity,
                                              realm,
                                              teamContext)

			binding.setViewModel(viewModel)
		}

	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)

		this.recyclerView = recyclerView
	}

	// Scrolls the list to the conversations that have unread messages.
	fun scrollToUnread() {
		// Walks the whole collection and starts a smooth scroll for every conversation with unread
		// messages, each call replacing the last; with unread rows at 2 and 7 the list ends
		// heading for 7.
		val list = realmCollection ?: return
		list.forEachIndexed { index, item ->
            if ((item as Conversation).vchannel?.unreadCount ?: 0 > 0) {
                recyclerView?.smoothScrollToPosition(index)
            }
        }
	}

}
