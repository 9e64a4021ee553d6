/*
 * Builds a mention list for a target channel: the target itself as a group row on top, then
 * members, with the target's own normal members sorted ahead of the rest. Nothing is shown until
 * updateMembers is called; it orders the list and hands it to the adapter as its data. When
 * binding, an IChannel at position 0 gets the group row and each Member gets a person row. A tap
 * on either passes the row position and the item to the listener.
 */
package com.dradarix.horcrux.ui.chat.message.other

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AtMemberAdapter(
    private val targetVChannel: IVChannel,
    private val itemClickListener: (position: Int, channel: IVChannel) -> Unit
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.contact_item) {
    /**
     * Ids of the target's normal members, fixed at construction. When the target is not an
     * IChannel this is empty, which turns off both the sorting and the group row in updateMembers.
     */
    private val memberIds: Set<String> = when {
        targetVChannel is IChannel -> targetVChannel.normalMembers.map { it.id }.toSet()
        else -> emptySet()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: Any?
    ) {
        bindItem(holder, item as IVChannel?)
    }

    fun updateMembers(members: MutableList<IVChannel>) {
        // The list passed in is changed in place and kept as the adapter's data. Example: with
        // members [a, b, c] where only c belongs to the target, the stable descending sort (true
        // before false) gives [c, a, b], then [target, c, a, b].
        if (memberIds.isNotEmpty() && targetVChannel is IChannel) {
            setNewData(members.apply {
                // members of the target channel come first
                if (size > 1) sortByDescending { memberIds.contains(it.id) }
                // The target is inserted after sorting so the sort cannot move it away from
                // position 0, where bindItem expects the group row.
                add(0, targetVChannel)
            } as MutableList<Any>)
        } else {
            setNewData(members as MutableList<Any>)
        }
    }

    protected fun bindItem(
        holder: BaseViewHolder?,
        channel: IVChannel?
    ) {
        if (holder == null || channel == null) return
        when {
            // The position check stops an IChannel found anywhere else in the list from being
            // drawn as the group row; items that match neither case are not bound here.
            channel is IChannel && holder.layoutPosition == 0 -> bindGroupItem(holder, channel)
            channel is Member -> bindMember(holder, channel)
        }
    }

    private fun bindMember(
        holder: BaseViewHolder,
        member: Member
    ) {
        holder.getView<BearyAvatarImageView>(R.id.contact_item_avatar).setChannel(member)
        // Hides the ban hint that bindGroupItem may have shown on a reused view.
        holder.setVisible(R.id.ban_input_hint, false)
        holder.setText(R.id.item_name, member.priorName)
        holder.setText(R.id.item_info, member.secondaryName)
        holder.itemView.setOnClickListener {
            itemClickListener.invoke(holder.layoutPosition, member)
        }
    }

    private fun bindGroupItem(
        holder: BaseViewHolder,
        channel: IVChannel
    ) {
        holder.getView<BearyAvatarImageView>(R.id.contact_item_avatar).setChannel(channel)

        // The general channel row is replaced by the ban hint only when team permissions limit
        // mentions in general to admins and the current user is known not to be an admin or owner.
        // If either TeamContext value is null, the comparison fails and the row stays usable.
        if (VChannel.isGeneral(channel)
                && TeamContext.current()?.permission?.isOnlyAdminCanMentionInGeneral() == true
                && TeamContext.current()?.self?.isAdminOrOwner == false) {
            holder.setVisible(R.id.ban_input_hint, true)
            holder.setGone(R.id.item_container, true)
        } else {
            holder.setVisible(R.id.ban_input_hint, false)
            // The general channel is offered as @all with the all-members text; any other target
            // is offered as @group with the group-members text.
            holder.setText(R.id.item_name, "@${when {
                VChannel.isGeneral(channel) -> "all"
                else -> "group"
            }}")
            holder.setText(R.id.item_info, when {
                VChannel.isGeneral(channel) -> R.string.all_members
                else -> R.string.all_group_members
            })
        }

        holder.setGone(R.id.full_divider, true)
        holder.setGone(R.id.half_divider, false)

        holder.itemView.setOnClickListener { itemClickListener.invoke(holder.layoutPosition, channel) }
    }
}
