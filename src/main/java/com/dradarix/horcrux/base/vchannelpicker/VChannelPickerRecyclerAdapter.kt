/*
 * Shows a searchable, sectioned list of members, bots and channels drawn from Realm queries, so
 * the user can pick one row or, in multiple mode, check several. Construction runs each query once
 * and keeps the results by type in map order. applyQuery then narrows every result set by the
 * search text and flattens them into one list: an optional function row first, then, for each type
 * with matches, a section title and its items. Binding picks the member, channel or function
 * binder from the row's view type, which is the Type ordinal. Member check boxes read and write
 * the shared selectedIds and defaultSelectedIds sets, and the caller-set listeners report clicks
 * and check changes.
 */
package com.dradarix.horcrux.base.vchannelpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.utility.setVisible
import com.dradarix.horcrux.base.view.HorcruxAvatarImageView
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.log.Log
import com.dradarix.horcrux.core.data.extensions.alternateDisplayName
import com.dradarix.horcrux.core.data.extensions.displayName
import com.dradarix.horcrux.core.data.extensions.isVisitor
import com.dradarix.horcrux.core.data.personal.model.HasAvatar
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.Robot
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo as VChannel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import io.realm.Case
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults

/**
 * maxSelectCount caps how many ids selectedIds may hold through the check boxes in multiple mode.
 * A functionType of Type.None adds no function row.
 */
class VChannelPickerRecyclerAdapter constructor(
        val activity: Activity,
        private val realm: Realm,
        private val teamContext: UserContext,
        private val pickMode: PickMode,
        private val queryMap: Map<Type, RealmQuery<out RealmModel>>,
        private val functionType: Type,
        private val maxSelectCount: Int
) : BaseQuickAdapter<TypedPickerItem, BaseViewHolder>(null) {

    /**
     * Read when the row is clicked, not when it is bound, so setting it later still reaches rows
     * already shown.
     */
    private var itemClickListener: ((ItemEntity) -> Unit)? = null
    /**
     * Read at bind time: only rows bound after this is set get a long-click handler.
     */
    private var longClickListener: ((ItemEntity) -> Unit)? = null
    private var checkedChangeListener: ((ItemEntity, Boolean) -> Unit)? = null
    /**
     * LinkedHashMap keeps the iteration order of queryMap, which fixes the order of the sections
     * in the list.
     */
    private val resultsByType: MutableMap<Type, RealmResults<out RealmModel>> = LinkedHashMap()
    private val itemDecoration = VChannelPickerItemDecoration(activity, this)
    /**
     * Ids currently checked; setters replace the whole set, and member check boxes add and remove
     * single ids.
     */
    private var selectedIds: HashSet<String> = HashSet()
    /**
     * Ids that start checked and whose check boxes are disabled, so they cannot be unchecked.
     */
    private var defaultSelectedIds: HashSet<String> = HashSet()

    init {
        multiTypeDelegate = object : MultiTypeDelegate<TypedPickerItem>() {
            override fun getItemType(item: TypedPickerItem?): Int {
                val type = item?.type ?: Type.NoSectionTitle
                return type.ordinal
            }
        }

        // Every Type used as a view type needs a layout here; all member types share one layout
        // and all channel types share another.
        multiTypeDelegate.registerItemType(Type.SectionTitle.ordinal, R.layout.horcrux_base_item_vchannel_section)
        multiTypeDelegate.registerItemType(Type.Function.ordinal, R.layout.horcrux_base_item_vchannel_function)
        multiTypeDelegate.registerItemType(Type.NormalMembers.ordinal, R.layout.horcrux_base_item_common_member)
        multiTypeDelegate.registerItemType(Type.Hubots.ordinal, R.layout.horcrux_base_item_common_member)
        multiTypeDelegate.registerItemType(Type.Robots.ordinal, R.layout.horcrux_base_item_common_member)
        multiTypeDelegate.registerItemType(Type.Visitors.ordinal, R.layout.horcrux_base_item_common_member)
        multiTypeDelegate.registerItemType(Type.InactiveMembers.ordinal, R.layout.horcrux_base_item_common_member)
        multiTypeDelegate.registerItemType(Type.AllChannels.ordinal, R.layout.horcrux_base_item_common_channel)
        multiTypeDelegate.registerItemType(Type.Channels.ordinal, R.layout.horcrux_base_item_common_channel)
        multiTypeDelegate.registerItemType(Type.JoinedChannels.ordinal, R.layout.horcrux_base_item_common_channel)
        multiTypeDelegate.registerItemType(Type.JoinableChannels.ordinal, R.layout.horcrux_base_item_common_channel)
        multiTypeDelegate.registerItemType(Type.SessionChannels.ordinal, R.layout.horcrux_base_item_common_channel)
        multiTypeDelegate.registerItemType(Type.InactiveChannels.ordinal, R.layout.horcrux_base_item_common_channel)

        // Each base query is run once here; later searches filter these results through
        // results.where() instead of running queryMap again.
        for ((key, value) in queryMap) {
            resultsByType[key] = value.findAll()
        }

        emptyView = createEmptyView(activity)
        // Builds the first list. It must run after resultsByType is filled, or no sections would
        // appear.
        applyQuery("")
    }

    override fun convert(holder: BaseViewHolder?, item: TypedPickerItem?) {
        convertItem(holder, item)
    }

    @SuppressLint("InflateParams")
    private fun createEmptyView(context: Context): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.horcrux_base_view_empty_list, null, false)
        // Uses the no-bot icon and text whenever either bot type is queried, even if member or
        // channel types are queried too.
        if (queryMap.keys.contains(Type.Hubots) || queryMap.keys.contains(Type.Robots)) {
            val textView = emptyView.findViewById<TextView>(R.id.tv_empty_content)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_bot, 0, 0)
            textView.setText(R.string.horcrux_base_text_no_robot)
        }
        return emptyView
    }

    /**
     * Rebuilds the whole list on each call. Example: functionType Channels, 3 joined channels
     * matching and 0 joinable ones gives 5 rows: function, title, 3 items. The joinable section is
     * left out.
     */
    fun applyQuery(queryText: String) {
        val set = ArrayList<TypedPickerItem>()
        if (functionType != Type.None) {
            set.add(FunctionEntity(functionType))
        }
        for ((key, value) in resultsByType) {
            set.addAll(filterResults(value, queryText, key))
        }
        // Replaces the adapter data with the new list, so row positions from before this call no
        // longer hold.
        setNewData(set)
    }

    /**
     * The casts hold only when rows with these view types are built as FunctionEntity or
     * ItemEntity, as applyQuery and filterResults do. Section title rows fall to the empty branch
     * and show only their layout.
     */
    protected fun convertItem(holder: BaseViewHolder?, item: TypedPickerItem?) {
        when (holder?.itemViewType) {
            Type.Function.ordinal -> bindFunctionItem(holder!!, item as FunctionEntity)
            Type.NormalMembers.ordinal,
            Type.Hubots.ordinal,
            Type.Robots.ordinal,
            Type.Visitors.ordinal,
            Type.InactiveMembers.ordinal -> bindMemberItem(holder!!, item as ItemEntity)
            Type.Channels.ordinal,
            Type.JoinedChannels.ordinal,
            Type.JoinableChannels.ordinal,
            Type.SessionChannels.ordinal,
            Type.AllChannels.ordinal,
            Type.InactiveChannels.ordinal -> bindChannelItem(holder!!, item as ItemEntity)
            else -> {
            }
        }
    }

    /**
     * Only the NormalMembers and Channels function types have a row of buttons; any other type is
     * logged and its row is left unbound.
     */
    private fun bindFunctionItem(holder: BaseViewHolder, entity: FunctionEntity) {
        when (entity.functionType) {
            Type.NormalMembers -> bindMemberFunctions(holder)
            Type.Channels -> bindChannelFunctions(holder)
            else -> {
                Log.error("not supported function type: ${entity.functionType}")
            }
        }
    }

    /**
     * Fills the left and right buttons of the function row with a top icon, a label and a click
     * handler.
     */
    private fun bindMemberFunctions(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.item_left_func).apply {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.ic_member_apply),
                    null, null)
            this.setText(R.string.horcrux_base_join_team_requests)
            setOnClickListener(JoinRequestsClickListener)
        }
        holder.getView<TextView>(R.id.item_right_func).apply {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.ic_member_add),
                    null, null)
            this.setText(R.string.horcrux_base_invite_new_member)
            setOnClickListener(InviteMemberClickListener)
        }
    }

    private fun bindChannelFunctions(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.item_left_func).apply {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.ic_channel_create),
                    null, null)
            this.setText(R.string.horcrux_base_new_channel)
            setOnClickListener(NewChannelClickListener)
        }
        holder.getView<TextView>(R.id.item_right_func).apply {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, R.drawable.ic_channel_join),
                    null, null)
            this.setText(R.string.horcrux_base_join_channel)
            // Opens another picker that shows only joinable channels.
            setOnClickListener {
                VChannelPickerActivity.ParamBuilder()
                        .title(activity.getString(R.string.horcrux_base_join_channel))
                        .queryTypes(listOf(Type.JoinableChannels))
                        .startActivity(activity)
            }
        }
    }

    /**
     * Replaces the selection without refreshing rows; visible check boxes change only when their
     * rows are bound again.
     */
    fun setSelectedIds(selectedData: List<String>) {
        this.selectedIds = HashSet(selectedData)
    }

    /**
     * Defaults also become the whole selection. A later setSelectedIds call replaces this set, so
     * call it first or include the default ids.
     */
    fun setDefaultSelectedIds(defaultSelectedId: List<String>) {
        this.defaultSelectedIds = HashSet(defaultSelectedId)
        selectedIds = HashSet(defaultSelectedId)
    }

    private fun bindMemberItem(holder: BaseViewHolder, item: ItemEntity) {
        // Fetched before the type checks because the row click handler below uses it.
        val checkBox = holder.getView<CheckBox>(R.id.item_checkbox)

        if (item.item is Member) {
            holder.getView<HorcruxAvatarImageView>(R.id.item_avatar)?.apply {
                this.bindSender(item.item as HasAvatar)
            }

            // The secondary line puts the alternate display name into the at-name format string.
            holder.setText(R.id.item_prior_name, item.item.displayName)
                    .setText(R.id.item_secondary_name, String.format(activity.resources.getString(R.string.horcrux_base_at_name_format),
                            item.item.alternateDisplayName))

            val visitorIcon = holder.getView<View>(R.id.visitor_icon)
            visitorIcon.setVisible(item.item.isVisitor)

            if (pickMode == PickMode.Multiple) {
                holder.setVisible(R.id.item_checkbox, true)
                // Clears the listener of the recycled view before setting the checked state, so
                // the programmatic setChecked does not fire a listener bound to an earlier item.
                holder.setOnCheckedChangeListener(R.id.item_checkbox, null)
                // The checked state always comes from selectedIds, not from what the recycled view
                // showed.
                item.checked = selectedIds.contains(item.item.id)
                holder.setChecked(R.id.item_checkbox, item.checked)

                // Default-selected rows get no listener and a disabled box, and the row click
                // below skips disabled boxes.
                if (defaultSelectedIds.contains(item.item.id)) {
                    checkBox.isEnabled = false
                } else {
                    checkBox.isEnabled = true
                    holder.setOnCheckedChangeListener(R.id.item_checkbox) { checkBox, isChecked ->
                        if (selectedIds.size >= maxSelectCount && !selectedIds.contains(item.item.id)) {
                            checkBox.isChecked = !isChecked
                            return@setOnCheckedChangeListener
                        }

                        if(isChecked){
                            selectedIds.add(item.item.id)
                        }else{
                            selectedIds.remove(item.item.id)
                        }

                        // Keeps the entity in step with selectedIds, so code holding the item sees
                        // the current state.
                        item.checked = isChecked

                        checkedChangeListener?.invoke(item, isChecked)
                    }
                }
            }

        } else if (item.item is Robot) {

            // Robot rows show the description as the second line, always hide the visitor badge
            // and leave the check box as it is.
            holder.setText(R.id.item_prior_name, item.item.getDisplayName())
                    .setText(R.id.item_secondary_name, item.item.description)

            holder.getView<HorcruxAvatarImageView>(R.id.item_avatar)?.apply {
                this.bindSender(item.item as HasAvatar)
            }

            val visitorIcon = holder.getView<View>(R.id.visitor_icon)
            visitorIcon.setVisible(false)

        }

        // In multiple mode a row click toggles the box, which goes through the box listener above
        // with its cap and selection updates; it does nothing for disabled default rows. In single
        // mode the item is passed to itemClickListener.
        holder.itemView.setOnClickListener {
            if (pickMode == PickMode.Multiple) {
                if (checkBox.isEnabled) {
                    checkBox.isChecked = !checkBox.isChecked
                }
            } else {
                itemClickListener?.invoke(item)
            }
        }

        // Returns true so the long press is consumed and no click follows.
        longClickListener?.let { listener ->
            holder.itemView.setOnLongClickListener {
                listener.invoke(item)
                true
            }
        }

    }

    /**
     * Channel rows have no check box; a click always goes to itemClickListener, whatever the pick
     * mode.
     */
    private fun bindChannelItem(holder: BaseViewHolder, item: ItemEntity) {
        val channelInfo = item.item as VChannel

        holder.setText(R.id.item_name, channelInfo.name)

        holder.getView<HorcruxAvatarImageView>(R.id.item_avatar).bindChannel(channelInfo)

        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    fun setItemClickListener(listener: (item: ItemEntity) -> Unit) {
        itemClickListener = listener
    }

    fun setLongClickListener(listener: (item: ItemEntity) -> Unit) {
        longClickListener = listener
    }

    fun setCheckedChangeListener(listener: (item: ItemEntity, isChecked: Boolean) -> Unit) {
        checkedChangeListener = listener
    }

    /**
     * Matches only channel items, by id. Member items and ids not in the list leave the data
     * unchanged. A match is swapped in place and only that row is redrawn.
     */
    fun updateItem(item: ItemEntity) {
        val setIndex = data.indexOfFirst { it is ItemEntity && (it.item is VChannel) && item.item is VChannel && it.item.id == item.item.id }
        if (setIndex != -1) {
            data[setIndex] = item
            this.notifyItemChanged(setIndex)
        }
    }

    /**
     * A type with no matches gives an empty list, so its section title is left out as well.
     */
    private fun filterResults(results: RealmResults<out RealmModel>, queryText: String, type: Type): ArrayList<TypedPickerItem> {
        val setItems = ArrayList<TypedPickerItem>()
        val filtered = applyFilter(results.where(), queryText, type).findAll()
        if (filtered.isEmpty()) {
            return setItems
        }

        if (type != Type.NoSectionTitle) {
            setItems += SectionTitleEntity(type)
        }
        setItems += filtered.map { ItemEntity(type, it) }

        return setItems
    }

    /**
     * The strings are field names on the model behind each type's query. Member-like types match
     * name, fullName or pinyins, and their pinyins check is case-sensitive. Robots match name or
     * type. Channel types match name or pinyins, both ignoring case.
     */
    private fun applyFilter(query: RealmQuery<out RealmModel>, queryText: String, type: Type): RealmQuery<out RealmModel> {
        return when (type) {
            Type.NormalMembers -> {
                query.beginGroup()
                        .contains("name", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("fullName", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("pinyins", queryText)
                        .endGroup()
            }
            Type.Hubots -> {
                query.beginGroup()
                        .contains("name", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("fullName", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("pinyins", queryText)
                        .endGroup()
            }
            Type.Robots -> {
                query.beginGroup()
                        .contains("name", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("type", queryText, Case.INSENSITIVE)
                        .endGroup()
            }
            Type.Visitors,
            Type.InactiveMembers -> {
                query.beginGroup()
                        .contains("name", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("fullName", queryText, Case.INSENSITIVE)
                        .or()
                        .contains("pinyins", queryText)
                        .endGroup()
            }

            Type.Channels,
            Type.JoinedChannels,
            Type.JoinableChannels,
            Type.AllChannels,
            Type.InactiveChannels -> query.beginGroup()
                    .contains("name", queryText, Case.INSENSITIVE)
                    .or()
                    .contains("pinyins", queryText, Case.INSENSITIVE)
                    .endGroup()

            Type.SessionChannels -> query.beginGroup()
                    .contains("name", queryText, Case.INSENSITIVE)
                    .or()
                    .contains("pinyins", queryText, Case.INSENSITIVE)
                    .endGroup()

        // no match in enum -> do nothing.
            else -> query
        }
    }

    /**
     * Adds the decoration each time the adapter is attached to a RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    private object NewChannelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    private object JoinRequestsClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object InviteMemberClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

}
