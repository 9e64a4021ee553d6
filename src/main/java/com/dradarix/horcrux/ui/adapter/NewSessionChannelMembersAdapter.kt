/*
 * Shows one row per member uid in data, looking each Member up in the given Realm through
 * MemberHelper at bind time. Each holder owns a view model that is attached to its binding once.
 * Binding pushes the member, position and delete listener into that view model and then flushes
 * the bindings at once.
 */
package com.dradarix.horcrux.ui.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.ViewNewSessionChannelItemBinding
import com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel
import io.realm.Realm

class NewSessionChannelMembersAdapter(
    private val context: Context,
    private val data: List<String>?,
    private val realm: Realm
) : RecyclerView.Adapter<NewSessionChannelMembersAdapter.NewSessionChannelViewHolder>() {

    interface OnItemDeleteClickListener {
        fun onClick(position: Int, view: View)
    }

    /**
     * Read in onBindViewHolder, so a listener set later reaches only rows bound afterwards.
     */
    var onItemDeleteClickListener: OnItemDeleteClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                NewSessionChannelViewHolder {
        val binding: ViewNewSessionChannelItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_new_session_channel_item, parent, false)
        return NewSessionChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewSessionChannelViewHolder, position: Int) {
        // data is non-null whenever rows exist, since getItemCount reports zero for null.
        val uid = data!![position]
        val member : Member? = MemberHelper.getMemberById(realm, uid)
        // A uid with no Member in the Realm leaves the holder's view model unchanged.
        if (member != null) {
            holder.viewModel.setMember(member)
            holder.viewModel.setPosition(position)
            holder.viewModel.setDeleteClickListener(onItemDeleteClickListener)
            // executePendingBindings applies the notified changes now instead of on the next
            // frame, so the row is filled before it is shown.
            holder.viewModel.notifyChange()
            holder.binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    class NewSessionChannelViewHolder(binding: ViewNewSessionChannelItemBinding) : RecyclerView.ViewHolder(binding.root) {

        var binding = binding

        var viewModel = NewSessionChannelMembersViewModel()

        /**
         * Attached once per holder and reused each time the holder is rebound.
         */
        init {
            binding.vm = viewModel
        }
    }
}
