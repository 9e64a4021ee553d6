/*
 * Shows a picker list of members, bots and channels drawn from several Realm queries, one section
 * per query type, with an optional row of two shortcut buttons on top. The constructor runs each
 * query once and keeps the results. filterData then narrows every result set by the search text
 * and rebuilds the flat row list: the function row first, then a title plus rows for each
 * non-empty section, which it hands to the base adapter. Binding goes by the row's Type ordinal,
 * which also picks the layout. In multiple pick mode, member rows share the selectedIds set,
 * capped at maxCount, while rows in defaultSelectedIds stay checked and locked.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.ui.chat.search.ChannelViewModel
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.dradarix.horcrux.utility.dialog
import com.dradarix.horcrux.utility.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

import util.log.Logger

import io.realm.Case
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults

import unnamed.BotKeys
import unnamed.ChannelFieldKeys
import unnamed.ChannelJsonKeys
import unnamed.UserFieldKeys

/**
 * pickMode decides whether member rows show checkboxes, and queryMap's iteration order sets the
 * order of sections. A functionType of Type.None means no function row, and maxCount caps the
 * selection in multiple mode.
 */
class IVChannelPickerRecyclerAdapter(
        val activity: Activity,
        private val realm: Realm,
        private val teamContext: TeamContext,
        private val pickMode: PickMode,
        private val queryMap: Map<Type, RealmQuery<out RealmModel>>,
        private val functionType: Type,
        private val maxCount: Int
) : BaseQuickAdapter<TypedEntity, BaseViewHolder>(null) {

    private var itemClickListener: ((ItemEntity) -> Unit)? = null
    private var itemLongClickListener: ((ItemEntity) -> Unit)? = null
    private var checkedListener: ((ItemEntity, Boolean) -> Unit)? = null
    /**
     * Filled once in init from queryMap. Later searches filter these results rather than the whole
     * table, and keep queryMap's order because mutableMapOf preserves insertion order.
     */
    private val resultsByType = mutableMapOf<Type, RealmResults<out RealmModel>>()
    private val itemDecoration = IVChannelPickerItemDecoration(activity, this)
    /**
     * Ids of members currently checked. It is read at bind time to restore each recycled checkbox
     * and changed by the checkbox listener.
     */
    private var selectedIds = hashSetOf<String>()
    /**
     * Ids that start checked and can't be unchecked; their checkboxes are disabled on bind.
     */
    private var defaultSelectedIds = hashSetOf<String>()

    override fun convert(helper: BaseViewHolder?, t: TypedEntity?) = convertItem(helper, t)

    init {
        multiTypeDelegate = object : MultiTypeDelegate<TypedEntity>() {
            override fun getItemType(entity: TypedEntity?) = (entity?.type ?: Type.NoSectionTitle).ordinal
        }

        multiTypeDelegate
                .registerItemType(Type.SectionTitle.ordinal, R.layout.item_ivchannel_section)
                .registerItemType(Type.Function.ordinal, R.layout.item_ivchannel_function)
                .registerItemType(Type.NormalMembers.ordinal, R.layout.item_common_member)
                .registerItemType(Type.Hubots.ordinal, R.layout.item_common_member)
                .registerItemType(Type.Robots.ordinal, R.layout.item_common_member)
                .registerItemType(Type.Visitors.ordinal, R.layout.item_common_member)
                .registerItemType(Type.InactiveMembers.ordinal, R.layout.item_common_member)
                .registerItemType(Type.AllChannels.ordinal, R.layout.item_common_channel)
                .registerItemType(Type.Channels.ordinal, R.layout.item_common_channel)
                .registerItemType(Type.JoinedChannels.ordinal, R.layout.item_common_channel)
                .registerItemType(Type.JoinableChannels.ordinal, R.layout.item_common_channel)
                .registerItemType(Type.SessionChannels.ordinal, R.layout.item_common_channel)
                .registerItemType(Type.InactiveChannels.ordinal, R.layout.item_common_channel)

        // Must run before filterData, which reads resultsByType; the empty view is set first so
        // that an empty first result already shows it.
        queryMap.entries.forEach { resultsByType[it.key] = it.value.findAll() }
        setEmptyView(createEmptyView(activity))
        filterData("")
    }

    @SuppressLint("InflateParams")
    private fun createEmptyView(context: Context): View {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.view_empty_list, null, false)

        // Bot pickers get a bot icon and no-robot text; every other picker keeps the layout's
        // default empty message.
        if (queryMap.keys.contains(Type.Hubots) || queryMap.keys.contains(Type.Robots)) {
            val emptyTextView = view.findViewById<TextView>(R.id.tv_empty_content)
            emptyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_no_bot, 0, 0)
            emptyTextView.setText(R.string.text_no_robot)
        }

        return view
    }

    /**
     * Rebuilds all rows from scratch on each call. Example: functionType Channels with queryMap
     * {JoinedChannels, JoinableChannels}, where only joined channels match, gives [function row,
     * JoinedChannels title, matching channels]; the joinable section drops out entirely, title
     * included.
     */
    fun filterData(queryText: String) {
        val items = mutableListOf<TypedEntity>()
        if (functionType != Type.None) items.add(FunctionEntity(functionType))
        resultsByType.map {
            items.addAll(buildSectionItems(it.value, queryText, it.key))
        }
        setNewData(items)
    }

    /**
     * Dispatch uses the holder's view type, not t's class, so each cast relies on getItemType
     * mapping each Type to the matching entity. Section title rows fall through with nothing bound
     * here.
     */
    protected fun convertItem(helper: BaseViewHolder?, t: TypedEntity?) {
        when (helper?.itemViewType) {
            Type.Function.ordinal ->  convertFunction(helper!!, t as FunctionEntity)
            Type.NormalMembers.ordinal,
            Type.Hubots.ordinal,
            Type.Robots.ordinal,
            Type.Visitors.ordinal,
            Type.InactiveMembers.ordinal -> convertMember(helper!!, t as ItemEntity)
            Type.Channels.ordinal,
            Type.JoinedChannels.ordinal,
            Type.JoinableChannels.ordinal,
            Type.SessionChannels.ordinal,
            Type.AllChannels.ordinal,
            Type.InactiveChannels.ordinal -> convertChannel(helper!!, t as ItemEntity)
        }
    }

    /**
     * Only NormalMembers and Channels have function buttons. Any other functionType still gets a
     * row from filterData, but its buttons are left unbound and a debug line is logged.
     */
    private fun convertFunction(helper: BaseViewHolder, entity: FunctionEntity) {
        when (entity.functionType) {
            Type.NormalMembers -> bindJoinTeamFunctions(helper)
            Type.Channels -> bindNewChannelFunctions(helper)
            else -> Logger.d("not supported function type: ${entity.functionType}")
        }
    }

    private fun bindJoinTeamFunctions(helper: BaseViewHolder) {
        val leftFunction = helper.getView<TextView>(R.id.item_left_func)
        leftFunction.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, R.drawable.ic_member_apply),
                null,
                null)
        leftFunction.setText(R.string.join_team_requests)
        leftFunction.setOnClickListener { IntentLauncher.openJoinRequests(activity) }

        val rightFunction = helper.getView<TextView>(R.id.item_right_func)
        rightFunction.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, R.drawable.ic_member_add),
                null,
                null)
        rightFunction.setText(R.string.invite_new_member)
        // Invitations go ahead only when the team's sso type is exactly "account"; a missing team
        // or sso gives null and lands in the dialog branch.
        rightFunction.setOnClickListener {
            val team = teamContext.team
            val type = team?.sso?.type
            if (type == "account") {
                IntentLauncher.acceptContext(activity)
            } else {
                activity.dialog(R.string.can_not_invite_member_for_ldap)
            }
        }
    }

    private fun bindNewChannelFunctions(helper: BaseViewHolder) {
        val leftFunction = helper.getView<TextView>(R.id.item_left_func)
        leftFunction.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, R.drawable.ic_channel_create),
                null,
                null)
        leftFunction.setText(R.string.new_channel)
        leftFunction.setOnClickListener {
            // A missing self is not treated as a visitor, so creation goes ahead.
            val self = teamContext.self
            if (self != null && self.isVisitor) {
                Toast.makeText(activity, R.string.no_permission, Toast.LENGTH_SHORT).show()
            } else {
                IntentLauncher.openCreateChannel(activity)
            }
        }

        val rightFunction = helper.getView<TextView>(R.id.item_right_func)
        rightFunction.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, R.drawable.ic_channel_join),
                null,
                null)
        rightFunction.setText(R.string.join_channel)
        // Opens a second picker limited to channels the user can join.
        rightFunction.setOnClickListener {
            IVChannelPickerActivity.ParamBuilder()
                    .title(activity.getString(R.string.join_channel))
                    .queryTypes(listOf(Type.JoinableChannels))
                    .startActivity(activity)
        }
    }

    /**
     * Replaces the set with a copy, so later edits to selectedData don't leak in. Rows already
     * bound keep their shown state until they are rebound.
     */
    fun setSelectedIds(selectedData: List<String>) {
        selectedIds = HashSet(selectedData)
    }

    /**
     * Also resets the current selection to the same ids, so calling it after setSelectedIds
     * discards that selection. The two sets are separate copies, so unchecking never touches the
     * defaults.
     */
    fun setDefaultSelectedIds(defaultSelectedId: MutableList<String>) {
        defaultSelectedIds = HashSet(defaultSelectedId)
        selectedIds = HashSet(defaultSelectedId)
    }

    private fun convertMember(helper: BaseViewHolder, entity: ItemEntity) {
        val checkBox = helper.getView<CheckBox>(R.id.item_checkbox)
        if (entity.item is Member) {
            val member = entity.item
            helper.getView<BearyAvatarImageView>(R.id.item_avatar)?.setChannel(entity.item as IVChannel, true)
            helper
                    .setText(R.id.item_prior_name, member.priorName)
                    .setText(R.id.item_secondary_name, String.format(
                            activity.resources.getString(R.string.at_name_format),
                            member.secondaryName))

            helper.getView<ImageView>(R.id.visitor_icon).setVisible(member.isVisitor)

            if (pickMode == PickMode.Multiple) {
                helper.setVisible(R.id.item_checkbox, true)
                // Cleared before setChecked because a recycled holder still carries the previous
                // row's listener, which would otherwise fire and edit selectedIds for the wrong
                // member.
                helper.setOnCheckedChangeListener(R.id.item_checkbox, null)
                entity.checked = selectedIds.contains(member.id)
                helper.setChecked(R.id.item_checkbox, entity.checked)
                // default selected items keep their checkbox disabled
                if (defaultSelectedIds.contains(member.id)) {
                    checkBox.isEnabled = false
                } else {
                    checkBox.isEnabled = true
                    helper.setOnCheckedChangeListener(R.id.item_checkbox) { btn, isChecked ->
                        if (selectedIds.size >= maxCount && !selectedIds.contains(member.id)) {
                            // Restores the shown state, and the callback returns before
                            // selectedIds or checkedListener are touched.
                            btn.isChecked = !isChecked
                            return@setOnCheckedChangeListener
                        } else {
                            if (isChecked) {
                                selectedIds.add(member.id)
                            } else {
                                selectedIds.remove(member.id)
                            }
                            entity.checked = isChecked
                            checkedListener?.invoke(entity, isChecked)
                        }
                    }
                }
            }
        } else if (entity.item is Robot) {
            // Robot rows set name, description and avatar only and leave the checkbox untouched.
            val robot = entity.item
            helper
                    .setText(R.id.item_prior_name, robot.displayName)
                    .setText(R.id.item_secondary_name, robot.description)
            helper.getView<BearyAvatarImageView>(R.id.item_avatar)?.setSender(entity.item as Sender)
            helper.getView<ImageView>(R.id.visitor_icon).setVisible(false)
        }

        // In multiple mode a row tap toggles the checkbox, which runs the checked listener above;
        // locked default rows ignore the tap. In single mode the tap is reported instead.
        helper.itemView.setOnClickListener {
            if (pickMode == PickMode.Multiple) {
                if (checkBox.isEnabled) {
                    checkBox.isChecked = !checkBox.isChecked
                }
            } else {
                itemClickListener?.invoke(entity)
            }
        }

        // Attached only if a listener is already set when the row binds. Returning true consumes
        // the long press, so the click listener doesn't also fire.
        itemLongClickListener?.let { listener ->
            helper.itemView.setOnLongClickListener {
                listener.invoke(entity)
                true
            }
        }
    }

    private fun convertChannel(helper: BaseViewHolder, entity: ItemEntity) {
        // Channel rows ignore pickMode: they get no checkbox, and every tap goes to
        // itemClickListener.
        val channel = ChannelViewModel(entity.item as IVChannel)
        helper.setText(R.id.item_name, channel.name)
        helper.getView<BearyAvatarImageView>(R.id.item_avatar).setChannel(channel.channel)
        helper.itemView.setOnClickListener { itemClickListener?.invoke(entity) }
    }

    fun setOnItemClickListener(listener: (ItemEntity) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (ItemEntity) -> Unit) {
        itemLongClickListener = listener
    }

    fun setOnItemCheckedListener(listener: (ItemEntity, Boolean) -> Unit) {
        checkedListener = listener
    }

    fun updateItem(item: ItemEntity) {
        // Matches by IVChannel id. Rows whose item is not an IVChannel, titles and function rows
        // never match, and an unknown id leaves the list untouched.
        val index = data.indexOfFirst {
            if (it is ItemEntity && it.item is IVChannel && item.item is IVChannel) {
                it.item.id == item.item.id
            } else {
                false
            }
        }
        if (index != -1) {
            data[index] = item
            notifyItemChanged(index)
        }
    }

    private fun buildSectionItems(
            results: RealmResults<out RealmModel>,
            queryText: String,
            type: Type): ArrayList<TypedEntity> {
        val items = ArrayList<TypedEntity>()
        // Filtering runs on results.where(), so the section's own query conditions still apply and
        // the search only narrows them.
        val queryResult = applySearchFilter(results.where(), queryText, type).findAll()
        if (queryResult.isEmpty()) return items

        // Empty sections return before this point, so a title never appears without rows beneath
        // it.
        if (type != Type.NoSectionTitle) items.add(SectionTitleEntity(type))
        queryResult.forEach { items.add(ItemEntity(type, it)) }
        return items
    }

    private fun applySearchFilter(
            query: RealmQuery<out RealmModel>,
            queryText: String,
            type: Type
    ): RealmQuery<out RealmModel> {
        // Each type searches its own fields, joined by OR so that a match on any one of them is
        // enough. Member pinyins are compared case-sensitively, unlike the other fields. Types not
        // listed here ignore the query text and always return every row.
        return when (type) {
            Type.NormalMembers,
            Type.Hubots,
            Type.Visitors,
            Type.InactiveMembers -> query
                    .beginGroup()
                    .contains(UserFieldKeys.name, queryText, Case.INSENSITIVE)
                    .or()
                    .contains(UserFieldKeys.fullName, queryText, Case.INSENSITIVE)
                    .or()
                    .contains(UserFieldKeys.pinyins, queryText)
                    .endGroup()
            Type.Robots -> query
                    .beginGroup()
                    .contains(BotKeys.name, queryText,Case.INSENSITIVE)
                    .or()
                    .contains(BotKeys.type, queryText,Case.INSENSITIVE)
                    .endGroup()
            Type.Channels,
            Type.JoinedChannels,
            Type.JoinableChannels,
            Type.AllChannels,
            Type.InactiveChannels -> query
                    .beginGroup()
                    .contains(ChannelFieldKeys.name, queryText, Case.INSENSITIVE)
                    .or()
                    .contains(ChannelFieldKeys.pinyins, queryText, Case.INSENSITIVE)
                    .endGroup()
            Type.SessionChannels -> query
                    .beginGroup()
                    .contains(ChannelJsonKeys.name, queryText, Case.INSENSITIVE)
                    .or()
                    .contains(ChannelJsonKeys.pinyins, queryText, Case.INSENSITIVE)
                    .endGroup()
            else -> query
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is built with a reference to this adapter and is added each time the
        // adapter attaches to a list.
        recyclerView.addItemDecoration(itemDecoration)
    }
}
