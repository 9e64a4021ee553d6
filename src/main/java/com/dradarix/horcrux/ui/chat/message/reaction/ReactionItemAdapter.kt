/*
 * Shows a message's reactions as a list that follows the message's Realm reaction collection.
 * autoUpdate is true, so the adapter refreshes on Realm changes. Each row has its own
 * ReactionItemViewModel, bound once when the holder is made. Later binds only change that view
 * model's reaction and position, then push the change to the views.
 */
package com.dradarix.horcrux.ui.chat.message.reaction

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ReactionItemBinding
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Reaction
import io.realm.RealmRecyclerViewAdapter

class ReactionItemAdapter(
        private val activity: Activity,
        private val msg: Msg) : RealmRecyclerViewAdapter<Reaction, RecyclerView.ViewHolder>(msg.reactions, true) {

    /**
     * The cast holds because onCreateViewHolder only ever returns ReactionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as ReactionViewHolder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createReactionViewHolder(parent, viewType)
    }

    /**
     * Holders are reused, so the view model's fields are replaced on each bind.
     * executePendingBindings applies the change at once, so a recycled row does not show the old
     * reaction for a frame.
     */
    fun bindItem(holder: ReactionViewHolder, position: Int) {
        holder.reactionVm.reaction = msg.reactions.get(position)
        holder.reactionVm.position = position
        holder.reactionVm.notifyChange()
        holder.binding.executePendingBindings()
    }

    fun createReactionViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        val binding: ReactionItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.item_message_reaction,
                parent,
                false)
        // Each holder gets its own view model, tied to this adapter's message, so rows never share
        // state.
        val viewModel = ReactionItemViewModel(activity, msg)
        return ReactionViewHolder(binding, viewModel)
    }

    class ReactionViewHolder(val binding: ReactionItemBinding, val reactionVm: ReactionItemViewModel)
        : RecyclerView.ViewHolder(binding.root) {
            /**
             * The view model is bound to the layout only once here; later binds change the view
             * model instead of binding it again.
             */
            init {
                binding.setVariable(BR.reactionItem, reactionVm)
                binding.executePendingBindings()
            }
    }

}
