/*
 * Shows the members chosen for a new channel, given as member id strings that are looked up in
 * Realm on every bind. Each holder owns one view model, which receives the member, the row
 * position and, when one is set, the delete click listener. The caller sets
 * onItemDeleteClickListener so that a delete click reports the row's position.
 */
package com.dradarix.horcrux.ui.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.ViewNewChannelItemBinding
import com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel

import io.realm.Realm

class CreateChannelMembersAdapter(
        val context: Context,
        private val data: List<String>?,
        private val realm: Realm)
    : RecyclerView.Adapter<CreateChannelMembersAdapter.NewSessionChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSessionChannelViewHolder {
        return NewSessionChannelViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_new_channel_item, parent, false))
    }

    override fun onBindViewHolder(holder: NewSessionChannelViewHolder, position: Int) {
        // getItemCount is 0 for a null list, so this line only runs with a list. An id with no
        // matching member leaves the row unbound.
        MemberHelper.getMemberById(realm, data!![position])?.let {
            holder.viewModel.setMember(it)
            // The bind-time position is stored so that the delete callback can report which entry
            // was clicked.
            holder.viewModel.setPosition(position)
            // The listener is read at bind time, so one assigned later reaches only rows bound
            // after that.
            onItemDeleteClickListener?.let { holder.viewModel.setDeleteClickListener(it) }
            holder.viewModel.notifyChange()
            holder.binding.executePendingBindings()
        }
    }

    override fun getItemCount() = data?.size ?: 0

    class NewSessionChannelViewHolder(var binding: ViewNewChannelItemBinding)
        : RecyclerView.ViewHolder(binding.root)
    {
        var viewModel: CreateChannelMembersViewModel = CreateChannelMembersViewModel()

        init {
            binding.vm = viewModel
        }
    }

    /**
     * Called with the position stored at bind time and the clicked view.
     */
    interface OnItemDeleteClickListener {
        fun onClick(position: Int, view: View)
    }

    var onItemDeleteClickListener: OnItemDeleteClickListener? = null

}
