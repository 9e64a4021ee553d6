/*
 * Shows each Reaction of one message as a data-bound list row. The Realm list goes to
 * RealmRecyclerViewAdapter with auto-update on, so rows refresh when that list changes. Each
 * holder gets its own ReactionItemViewModel at creation, built with the message and current user
 * id. Binding only swaps in the row's reaction and forces the layout to reread it.
 */
package com.dradarix.horcrux.message.reaction

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.databinding.ItemMessageReactionBinding

import io.realm.RealmList
import io.realm.RealmRecyclerViewAdapter

class ReactionItemAdapter(private val activity: Activity, private val
currentUid:String,
                          private val msg: Msg, data: RealmList<Reaction>) : RealmRecyclerViewAdapter<Reaction, ReactionItemAdapter.ReactionViewHolder>(data, true) {

    class ReactionViewHolder(val binding: ItemMessageReactionBinding,
                             val reactionVm: ReactionItemViewModel) : RecyclerView.ViewHolder(binding.root) {
        init {
            // 72 is the generated binding variable id of the layout's view model
            binding.setVariable(BR.reaction, reactionVm)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ReactionViewHolder {
        val binding = DataBindingUtil.inflate<ItemMessageReactionBinding>(LayoutInflater.from(activity), R.layout.item_message_reaction, parent, false)
        val viewModel = ReactionItemViewModel(msg ,currentUid )

        return ReactionViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(holder: ReactionViewHolder?, position: Int) {
        holder?.let {
            holder.reactionVm.reaction=data?.get(position)
            // The reaction property is not observable, so notifyChange is what makes the layout
            // reread the getters; executePendingBindings applies that at once rather than on the
            // next frame.
            holder.reactionVm.notifyChange()
            holder.binding.executePendingBindings()
        }
    }
}
