/*
 * Shows the current team's joined channels as an expandable list with three titled groups:
 * starred, public and private. The rows come from a Realm that the fragment opens in onCreateView
 * and closes in onDestroyView. A floating action menu offers joining or creating a channel, and it
 * is hidden for visitors or when the user's own record is not found. Tapping a channel row opens
 * its messages. With no current team context, no view is created.
 */
package com.dradarix.horcrux.ui.fragment

import com.dradarix.horcrux.BR
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.ChannelItemBinding
import com.dradarix.horcrux.databinding.ListTitleItemBinding
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity as NewChannelActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.adapter.ExpandableRecyclerAdapter
import com.dradarix.horcrux.ui.adapter.vm.SearchChannelViewModel
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

import android.databinding.DataBindingUtil
import io.realm.Realm

class ContactsFragment : Fragment() {

    /**
     * Null before the view exists and after it is destroyed; it is held only so onDestroyView can
     * close the instance the adapter depends on.
     */
    private var realm: Realm? = null

    override fun onDestroyView() {
        super.onDestroyView()
        realm?.close()
        realm = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contacts, container, false)
        val teamContext = TeamContext.current()
        var channelRecycler: RecyclerView
        var fam: FloatingActionMenu

        if (teamContext != null) {
            channelRecycler = view.findViewById(R.id.channel_recycler) as RecyclerView
            fam = initFam(view)

            // The adapter keeps query results taken from this Realm and binds rows after this
            // point, so the instance stays open while the view exists and is closed in
            // onDestroyView.
            teamContext.realmInstance().let {
                realm = it
                val self = teamContext.getSelf(it)
                // Both a missing user record and a visitor lose the join/create menu, while the
                // channel list is still shown.
                if (self == null || self.isVisitor) {
                    fam.visibility = View.GONE
                }

                // fetchData queries this same Realm, so the groups stay readable for as long as
                // `realm` stays open.
                channelRecycler.adapter = ChannelExpandableRecyclerAdapter(fetchData(it))
            }
        } else {
            return null
        }

        return view
    }

    /**
     * Holds no fields, because bind methods recover the binding from itemView through
     * DataBindingUtil.getBinding.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declared inner so that row click listeners can reach the fragment's `activity`.
     */
    inner class ChannelExpandableRecyclerAdapter(data: List<ExpandableRecyclerAdapter.Group<String, Channel>>)
        : ExpandableRecyclerAdapter<String, Channel>(data) {
        /**
         * Inflating through DataBindingUtil attaches the binding to the root view, which is what
         * lets getBinding find it in the bind methods.
         */
        override fun createGroupItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ItemViewHolder(DataBindingUtil.inflate<ListTitleItemBinding>(LayoutInflater.from(parent.context),
                R.layout.list_title_item, parent, false).root)

        override fun createChildItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ItemViewHolder(DataBindingUtil.inflate<ChannelItemBinding>(LayoutInflater.from(parent.context),
                R.layout.channel_item, parent, false).root)


        override fun bindGroupItemViewHolder(holder: RecyclerView.ViewHolder, groupItemIndex: Int) {
            val itemBinding = DataBindingUtil.getBinding<ListTitleItemBinding>(holder.itemView)
            itemBinding.title = getGroupItem(groupItemIndex)
        }

        /**
         * Looks up the channel by group and child index, binds it through a
         * SearchChannelViewModel, and wires the row's click handler.
         */
        override fun bindChildItemViewHolder(holder: RecyclerView.ViewHolder, groupItemIndex: Int, childItemIndex: Int) {

            val item = getChildItem(groupItemIndex, childItemIndex)
            val itemBinding = DataBindingUtil.getBinding<ChannelItemBinding>(holder.itemView)

            // A null child skips both binding and listener setup for that row.
            item?.let {
                // generated binding variable id for the channel view model
                itemBinding.setVariable(BR.vm, SearchChannelViewModel(item))
                // Applies the new view model at once instead of on the next frame, so a recycled
                // row is drawn with the current channel's data.
                itemBinding.executePendingBindings()

                // Set again on every bind, so a recycled row opens the channel it currently shows.
                itemBinding.root.setOnClickListener({
                    // A click that arrives after the fragment has detached finds no activity and
                    // does nothing.
                    activity?.let {
                        ActivityUtil.startMessagesActivity(it, item.vchannelId)
                    }
                })
            }
        }

    }

    /**
     * Wires the two buttons in the menu. Each one starts its screen and then closes the menu
     * without animation (close(false)).
     */
    private fun initFam(view: View): FloatingActionMenu {
        val fam = view.findViewById(R.id.fam) as FloatingActionMenu
        fam.setClosedOnTouchOutside(true)

        val joinChannelFab = view.findViewById(R.id.fab_join_channel) as FloatingActionButton
        joinChannelFab.setOnClickListener {
            // The picker is limited to joinable channels and opened in view mode rather than a
            // selection mode.
            IVChannelPickerActivity.ParamBuilder().queryTypes(listOf(Type.JoinableChannels))
                    .pickMode(PickMode.View).startActivity(it.context)
            fam.close(false)
        }

        val newChannelFab = view.findViewById(R.id.fab_create_new_channel) as FloatingActionButton
        newChannelFab.setOnClickListener {
            val intent = Intent(activity, NewChannelActivity::class.java)
            startActivity(intent)
            fam.close(false)
        }
        return fam
    }

    /**
     * Splits the joined channels into three groups by `starId` and `isPrivate`. For example, a
     * starred private channel goes only to the top group, while an unstarred private channel goes
     * to the private group. Group titles come from string resources, in the order top, public,
     * private.
     */
    private fun fetchData(realm: Realm): ArrayList<ExpandableRecyclerAdapter.Group<String, Channel>> {
        val res = resources
        val joinedChannels = ChannelHelper.getJoinedChannels(realm)

        val data = ArrayList<ExpandableRecyclerAdapter.Group<String, Channel>>()
        // The default ascending sort on `isPrivate` places starred public channels (false) before
        // starred private ones (true).
        val topChannels = joinedChannels.where()
                .isNotNull("starId").findAllSorted("isPrivate")
        val topTitle = res.getString(R.string.top_channels)
        data.add(ExpandableRecyclerAdapter.Group(topTitle, topChannels))
        val publicChannels = joinedChannels.where()
                .equalTo("isPrivate", false).isNull("starId").findAll()
        val publicTitle = res.getString(R.string.public_channels)
        data.add(ExpandableRecyclerAdapter.Group(publicTitle, publicChannels))
        val privateChannels = joinedChannels.where()
                .equalTo("isPrivate", true).isNull("starId").findAll()
        val privateTitle = res.getString(R.string.private_channels)
        data.add(ExpandableRecyclerAdapter.Group(privateTitle, privateChannels))

        return data

    }
}
