/*
 * Runs a picker screen for channels and members on top of a Realm opened from the user context.
 * Realm queries, either passed in or built from the params, feed a recycler adapter, and search
 * text is debounced before it is applied to that adapter. In multiple mode a horizontal list of
 * selected items is kept in sync with the picker in both directions; in the other modes a tap
 * finishes the screen with that item, except in View mode. A change listener on the target channel
 * refreshes the list, or closes the screen once the channel is deleted. release must be called to
 * dispose the search stream, detach that listener and close the realm.
 */
package com.dradarix.horcrux.base.vchannelpicker

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.android.databinding.library.baseAdapters.BR
import com.dradarix.horcrux.base.BaseBindingHolder
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.ActivityVChannelPickerBinding
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.log.Log
import com.dradarix.horcrux.core.data.extensions.isVisitor
import com.dradarix.horcrux.core.data.query.MemberQuery
import com.dradarix.horcrux.core.data.isValid
import com.dradarix.horcrux.core.data.personal.model.Channel
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.SessionChannel
import com.dradarix.horcrux.core.network.snitch.ExceptionHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener
import io.realm.RealmQuery
import io.realm.kotlin.addChangeListener
import io.realm.kotlin.removeChangeListener

import java.util.concurrent.TimeUnit

/** View Model for [VChannelPickerActivity]. */
class VChannelPickerViewModel(
    activity: VChannelPickerActivity,
    val binding: ActivityVChannelPickerBinding,
    val teamContext: UserContext,
    private val params: VChannelPickerActivity.ParamBuilder
) : BaseBindingHolder<ActivityVChannelPickerBinding>(activity, binding) {

    /**
     * The realm is opened during construction and shared by the queries and both adapters, and it
     * is closed only in release.
     */
    private val realm = teamContext.openRealm()

    val title: String = params.title ?: activity.getString(R.string.horcrux_base_invite_member)
    private val pickMode = params.pickMode
    private val inviteType = params.inviteType
    private val targetChannel = params.targetChannel

    /** Search text changes, applied to the picker query in init. */
    private val queryChangeSubject: PublishSubject<String> = PublishSubject.create()
    private val queryChangeDisposable: Disposable

    /**
     * A query map from params takes precedence; otherwise queries are built from queryTypes, with
     * excludeIds and defaultIds passed along.
     */
    private val realmQueries: Map<Type, RealmQuery<out RealmModel>> = params.queryMap
            ?: ChannelPickerQueries.buildQueries(
                    realm, params.queryTypes, params.excludeIds, params.defaultIds)

    private val pickerAdapter = VChannelPickerRecyclerAdapter(
            activity, realm, teamContext, pickMode, realmQueries, params.functionType,
            params.maxCount)

    val multiple = pickMode == PickMode.Multiple

    /**
     * The setter notifies all bindable properties, so every bound view refreshes on each
     * assignment, even when the value does not change.
     */
    var selectedCount: Int = 0
        set(selectedCount) {
            field = selectedCount
            notifyPropertyChanged(BR._all)
        }

    private val canInvite = inviteType != Type.None
    /**
     * This is false when getAccount returns null, because null == false is false.
     */
    private val canArchive = params.functionType == Type.Channels
            && teamContext.getAccount()?.isVisitor == false

    private val inviteIconRes = when (inviteType) {
        Type.NormalMembers -> R.drawable.ic_member_add
        Type.Hubots -> R.drawable.ic_channel_bots_add
        else -> -1
    }

    /**
     * The last search text that was applied, kept so the realm change listener can refresh the
     * list without dropping the filter.
     */
    private var searchQuery: String = ""

    /**
     * Created on first access; in single mode that happens only if selectAllClickListener fires.
     */
    private val selectedAdapter: VChannelSelectedRecyclerAdapter by lazy {
        VChannelSelectedRecyclerAdapter(R.layout.horcrux_base_item_selected_vchannel)
    }

    private fun setupSelectedList() {
        // Only default ids that resolve to a member get an entry, and each one is added as both
        // default and checked.
        params.defaultIds?.let {
            it.forEach {
                MemberQuery.findMember(realm, it)?.let {
                    selectedAdapter.toggleItem(
                            ItemEntity(Type.NormalMembers, it, default = true, checked = true), true)
                }
            }
            selectedCount = it.size
            pickerAdapter.setDefaultSelectedIds(it)
        }
        // Mirrors picker checks into the selected list; after a check with 3 items selected, the
        // list scrolls to position 2, the newest item.
        pickerAdapter.setCheckedChangeListener { item, checked ->
            selectedAdapter.toggleItem(item, checked)
            selectedCount = selectedAdapter.selectedCount()
            if (checked) {
                binding.selectedList.scrollToPosition(selectedCount - 1)
            }
        }
        // Unchecks and removes the tapped item, then pushes the remaining ids back to the picker
        // and refreshes that row so both lists agree.
        selectedAdapter.setOnItemChildClickListener { _, _, position ->
            selectedAdapter.getItem(position)?.let {
                it.checked = false
                selectedAdapter.remove(position)
                selectedCount = selectedAdapter.selectedCount()
                pickerAdapter.setSelectedIds(selectedAdapter.selectedIds)
                pickerAdapter.updateItem(it)
            }
        }
        // The cast assumes the layout already gives this list a LinearLayoutManager; any other
        // manager throws ClassCastException.
        binding.selectedList.apply {
            adapter = selectedAdapter
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /** Forwards search text changes to [queryChangeSubject]. */
    private val searchListener: SearchView.OnQueryTextListener
        get() = object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text returns false, meaning it is not handled; any other text is emitted
                // to the debounced stream.
                newText?.let { queryChangeSubject.onNext(it); return true } ?: return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submit is consumed without action, since filtering happens only through the
                // debounced text changes.
                return true
            }
        }

    /**
     * Calls finishWithSelection with its default empty list, so the callback receives an empty
     * list.
     */
    val submitClickListener get() = View.OnClickListener { finishWithSelection() }

    private val archiveListener get() = MenuItem.OnMenuItemClickListener {
        true
    }

    private val inviteListener get() = MenuItem.OnMenuItemClickListener {
        if (inviteType == Type.None) return@OnMenuItemClickListener true
        // collect the ids already listed to exclude them
        val selectedIds = pickerAdapter.data.mapNotNull { (it as? ItemEntity)?.item }
                .mapNotNull { (it as? ChannelInfo)?.id }.toMutableList()
        // Opens a nested multi-select picker limited to inviteType, excluding the ChannelInfo ids
        // the adapter currently lists.
        VChannelPickerActivity.ParamBuilder().apply {
            val titleRes = if (inviteType == Type.Hubots) R.string.horcrux_base_add_hubots
            else R.string.horcrux_base_add_members
            title(activity.getString(titleRes))
            pickMode(PickMode.Multiple)
            queryTypes(listOf(inviteType))
            excludeIds(selectedIds)
        }.startActivity(activity) {
            // An empty result makes no API call; a target that is neither a Channel nor a
            // SessionChannel is ignored, and errors go to ExceptionHandler.
            if (it.isEmpty()) return@startActivity
            when (targetChannel) {
                is Channel -> teamContext.getApi().addChannelMembers(
                        targetChannel.id, it.map { it.id }.toTypedArray())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { ExceptionHandler.handle(it) })
                is SessionChannel -> teamContext.getApi().addSessionChannelMembers(
                        targetChannel.id, it.map { it.id }.toTypedArray())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { ExceptionHandler.handle(it) })
            }
        }
        // Returning true consumes the click.
        true
    }

    val selectAllClickListener get() = View.OnClickListener {
        finishWithSelection(selectedAdapter.data)
    }

    /**
     * The listener is removed before the callback runs, so changes to the target after the pick no
     * longer reach this screen; the callback gets a new ArrayList of the ChannelInfo items.
     */
    private fun finishWithSelection(selected: List<ItemEntity> = listOf<ItemEntity>()) {
        val selectedChannels = selected.mapNotNull { it.item as? ChannelInfo }.toList()

        if (targetChannel != null) {
            (targetChannel as RealmModel).removeChangeListener(targetChannelListener)
        }

        params.callback?.invoke(ArrayList(selectedChannels))
        activity.finish()
    }

    private fun onMemberKickedOut(member: Member) {
    }

    private fun createRealmChangeListener(): RealmObjectChangeListener<RealmModel> {
        // A null change set is ignored; a deleted or invalid object closes the screen, and any
        // other change re-applies the current search.
        return RealmObjectChangeListener<RealmModel> { realmModel, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener
            if (changeSet.isDeleted || !realmModel.isValid()) activity.finish()
            else {
                pickerAdapter.applyQuery(searchQuery)
            }
        }
    }

    /** The one listener added to and removed from [targetChannel]. */
    private val targetChannelListener = createRealmChangeListener()

    fun clearSearch() {
        // searchQuery is left unchanged, so a later target-channel change re-applies the previous
        // text.
        pickerAdapter.applyQuery("")
    }

    fun bindMenu(menu: Menu?) {
        // bind search listener
        if (menu == null) return
        val searchItem = menu.findItem(R.id.action_search)
        // Assumes the search item's action view is a SearchView.
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(searchListener)
        // layout menu invite/archive
        val inviteItem = menu.findItem(R.id.action_invite)
        inviteItem.isVisible = canInvite
        if (inviteItem.isVisible) {
            inviteItem.setIcon(inviteIconRes)
            inviteItem.setOnMenuItemClickListener(inviteListener)
        }
        val archiveItem = menu.findItem(R.id.action_archive)
        archiveItem.isVisible = canArchive
        if (archiveItem.isVisible) {
            archiveItem.setOnMenuItemClickListener(archiveListener)
        }
        // hide all menu items when search clicked; show them when search closed
        searchView.setOnSearchClickListener {
            // Only items that are allowed are hidden, so closing the search never reveals an item
            // that was not permitted.
            if (canInvite) inviteItem.isVisible = false
            if (canArchive) archiveItem.isVisible = false
            searchView.requestFocus()
        }
        searchView.setOnCloseListener {
            if (canInvite) inviteItem.isVisible = true
            if (canArchive) archiveItem.isVisible = true
            // Returning false lets SearchView carry out its default close handling.
            false
        }
    }

    /**
     * Runs after every property initializer above, so both adapters and targetChannelListener
     * already exist.
     */
    init {
        activity.setSupportActionBar(binding.toolbar)

        // apply search text changes to the picker query
        queryChangeDisposable = queryChangeSubject.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Typing "abc" quickly produces a single query for "abc" after 500 ms; selected ids
            // are pushed first so checks survive the re-query. An error is logged and ends the
            // stream.
            if (multiple) {
                pickerAdapter.setSelectedIds(selectedAdapter.selectedIds)
            }
            searchQuery = it
            pickerAdapter.applyQuery(searchQuery)
        }, { Log.exception(it) })

        // init selected list for multi picker
        if (multiple) {
            setupSelectedList()
        } else {
            pickerAdapter.setItemClickListener {
                // In single mode a tap finishes with that one item unless the mode is View.
                if (pickMode != PickMode.View) finishWithSelection(listOf(it))
            }
            if (params.needKickOutMember) {
                pickerAdapter.setLongClickListener {
                    (it.item as? Member)?.let { onMemberKickedOut(it) }
                }
            }
        }

        // setup change listener for target channel
        (targetChannel as RealmModel?)?.addChangeListener(targetChannelListener)

        // The adapter is bound to the list only after all of its listeners are set.
        pickerAdapter.bindToRecyclerView(binding.pickerList)
    }

    override fun release() {
        super.release()

        // The stream is disposed before the realm closes, so no pending query can reach the
        // adapter after the realm is gone.
        queryChangeDisposable.dispose()
        (targetChannel as RealmModel?)?.removeChangeListener(targetChannelListener)
        realm.close()
    }
}
