/*
 * Lists mixed search results (members, channels and session channels) in one RecyclerView with two
 * row layouts. setResult replaces the list contents and refreshes the whole view. getItemViewType
 * then sorts each entry into a member row or a channel row, and onCreateViewHolder inflates the
 * matching data-binding layout. onBindViewHolder binds the entry and sets a click that hands it to
 * onSearchResultItemClickListener. The single RealmList is what all of these callbacks read.
 */
package com.dradarix.horcrux.ui.adapter

import com.dradarix.horcrux.BR
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import dradarix.com.korealm_lib.toRealmList

import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.databinding.ChannelItemBinding
import com.dradarix.horcrux.databinding.ContactItemBinding
import com.dradarix.horcrux.ui.adapter.vm.SearchChannelViewModel

import io.realm.RealmList
import io.realm.RealmResults

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Optional click callback; while it is null, tapping a row does nothing. It is read when the
     * click happens, so it can be set after rows are bound.
     */
    var onSearchResultItemClickListener: ((IVChannel) -> Unit)? = null
    private val searchResult: RealmList<IVChannel> = RealmList()

    /**
     * Rebuilds the list in a fixed order: members, then channels, then session channels. For
     * example, with 2 members and 3 channels, the first channel is at position 2. The whole list
     * is replaced, so notifyDataSetChanged is used.
     */
    fun setResult(members: RealmResults<Member>, channels: RealmResults<Channel>, sessionChannels: RealmResults<SessionChannel>) {
        searchResult.clear()
        searchResult.addAll(members.toRealmList())
        searchResult.addAll(channels.toRealmList())
        searchResult.addAll(sessionChannels.toRealmList())
        notifyDataSetChanged()
    }

    /**
     * A Member gets TYPE_MEMBER, a Channel or SessionChannel gets TYPE_IVCHANNEL, and any other
     * IVChannel falls back to TYPE_MEMBER.
     */
    override fun getItemViewType(position: Int): Int {
        val item = searchResult[position]

        if (item is Member) return TYPE_MEMBER
        return when (item) {
            is Channel -> TYPE_IVCHANNEL
            is SessionChannel -> TYPE_IVCHANNEL
            else -> TYPE_MEMBER
        }
    }

    override fun getItemCount() = searchResult.size

    /**
     * Any view type other than TYPE_MEMBER inflates the channel layout. Both layouts are inflated
     * from the application context held by AppContextHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        if (viewType == TYPE_MEMBER) {
            vh = MemberItemViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(AppContextHolder.applicationContext), R.layout.contact_item, parent, false))
        } else {
            vh = IVChannelItemViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(AppContextHolder.applicationContext), R.layout.channel_item, parent, false))
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // If the holder or the entry at this position is null, the row is left unbound.
        holder ?: return
        val channel = searchResult[position] ?: return
        when (holder) {
            is MemberItemViewHolder -> {
                // If the entry is not a Member, this row gets no new binding and no new click
                // listener.
                if (channel is Member) {
                    // Data binding variable id of the contact item layout
                    holder.binding.setVariable(BR.member, channel)
                    // executePendingBindings applies the variable right away instead of on the
                    // next frame, so the recycled row shows the new entry before it is drawn.
                    holder.binding.executePendingBindings()

                    holder.binding.root.setOnClickListener {
                        onSearchResultItemClickListener?.invoke(channel)
                    }
                }
            }

            is IVChannelItemViewHolder -> {
                // Data binding variable id of the channel item layout
                holder.binding.setVariable(BR.vm, SearchChannelViewModel(channel))
                holder.binding.executePendingBindings()
                // Any entry that reaches a channel row is wrapped in a new SearchChannelViewModel
                // for display. The entry itself is passed unchanged to the click callback.
                holder.binding.root.setOnClickListener {
                    onSearchResultItemClickListener?.invoke(channel)
                }
            }
        }
    }

    class MemberItemViewHolder(val binding: ContactItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    class IVChannelItemViewHolder(val binding: ChannelItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The two view-type values only have to differ from each other, because onCreateViewHolder
         * only tests whether the type equals TYPE_MEMBER.
         */
        private val TYPE_MEMBER = 17
        private val TYPE_IVCHANNEL = 20
    }
}
