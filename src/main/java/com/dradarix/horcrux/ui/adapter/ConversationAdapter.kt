/*
 * Lists conversations from an ordered Realm collection that updates automatically. Every holder
 * builds its view model once, from the activity, the shared Realm instance and the current team
 * context. Binding passes the conversation and its vchannel to that view model. A conversation
 * without a vchannel is not bound, and an error with its vchannel id and update timestamp is
 * logged.
 */
package com.dradarix.horcrux.ui.adapter

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.databinding.RecentMessageItemBinding
import com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel as ConversationViewModel
import com.dradarix.horcrux.data.personal.TeamContext

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

import timber.log.Timber

/**
 * The realm is not used here directly but is passed to every view model that onCreateViewHolder
 * creates.
 */
class ConversationAdapter(private val activity: Activity,
                          private val realm: Realm,
                          data: OrderedRealmCollection<Conversation>)
    : RealmRecyclerViewAdapter<Conversation, ConversationAdapter.ViewHolder>(data, true) {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.recent_message_item, parent, false), activity, realm)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recentMsg = getItem(position)
        // The vchannel is required by bind. Without it the holder keeps whatever it last showed.
        recentMsg?.let { it ->
            it.vchannel?.let { vc ->
                holder.viewModel.bind(it, vc)
                holder.viewModel.notifyChange()
                holder.binding.executePendingBindings()
            } ?: Timber.e("can't find vchannel vid: %s, ts: %d", it.vchannelId, it.updatedTs)
        }
    }

    /**
     * A nested class, not inner, so it gets the activity and realm as arguments instead of through
     * the adapter.
     */
    class ViewHolder(val binding: RecentMessageItemBinding,
                     context: Activity,
                     realm: Realm)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * TeamContext.current() must be non-null whenever a row is created, because the !! throws
         * otherwise.
         */
        val viewModel: ConversationViewModel = ConversationViewModel(context, realm, TeamContext.current()!!)
        init {
            binding.viewModel = viewModel
        }
    }
}
