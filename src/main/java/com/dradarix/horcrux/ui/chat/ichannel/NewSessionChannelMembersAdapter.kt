/*
 * Lists members in a RecyclerView by id and looks each one up in the given Realm through
 * MemberHelper when its row is bound. Each view holder owns a ChannelMemberViewModel that is bound
 * to its layout. Binding a row sets the member, the position and the delete listener on that
 * model, notifies the change and applies it at once. The delete listener is set through
 * setOnItemDeleteClickListener and passed on to each bound row's model.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.NewSessionChannelItemBinding
import io.realm.Realm

class NewSessionChannelMembersAdapter(
        private val context: Context,
        private val memberIds: List<String>?,
        private val realm: Realm
) :
        RecyclerView.Adapter<NewSessionChannelMembersAdapter.NewSessionChannelViewHolder>() {

    private var deleteListener: ItemDeleteListener? = null


    override fun onBindViewHolder(holder: NewSessionChannelViewHolder, position: Int) {
        // The !! holds for rows the RecyclerView binds, because getItemCount is nonzero only when
        // memberIds is non-null.
        val member = MemberHelper.getMemberById(realm, memberIds!![position])
        // When no member matches the id, the holder is left unchanged and keeps data from any
        // earlier bind.
        member?.let {
            holder.viewModel.setMember(member)
            holder.viewModel.setPosition(position)
            holder.viewModel.setDeleteClickListener(deleteListener)
            holder.viewModel.notifyChange()
            // Runs the pending bindings now instead of on the next frame, so the row shows the new
            // member before it is drawn.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSessionChannelViewHolder {
        val itemViewBinding = DataBindingUtil.inflate<NewSessionChannelItemBinding>(
                LayoutInflater.from(context),
                R.layout.view_new_session_channel_item, parent, false)
        return NewSessionChannelViewHolder(itemViewBinding)
    }

    /**
     * Rows bound earlier keep the listener they were given, so this should be set before rows are
     * bound.
     */
    fun setOnItemDeleteClickListener(listener: ItemDeleteListener?) {
        this.deleteListener = listener
    }

    override fun getItemCount(): Int {
        // A null id list counts as empty, so no rows are created or bound.
        return memberIds?.size ?: 0
    }

    class NewSessionChannelViewHolder(val binding: NewSessionChannelItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder and reused across rebinds, so each bind overwrites its member,
         * position and listener.
         */
        val viewModel = ChannelMemberViewModel()

        init {
            binding.viewModel = viewModel
        }

    }

    interface ItemDeleteListener {
        fun onItemDelete(position: Int, doneBtn: View?)
    }

}
