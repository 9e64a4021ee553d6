/*
 * Runs a picker screen that lists channels, members and robots from Realm queries. The screen can
 * open a profile, return one pick, or gather several picks into a horizontal strip of selected
 * items. The constructor turns the launch parameters into a query map, a list adapter and menu
 * flags, then wires a debounced search stream and the item listeners. It also attaches a listener
 * to the target channel, so the list is refiltered when that channel changes and the screen closes
 * when it is deleted. Picks leave through finishWithSelection, which hands them to the launcher's
 * callback, while reset disposes the search stream, detaches the listener and closes the Realm
 * opened here.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import com.dradarix.horcrux.ui.chat.ivchannelpicker.ItemEntity as ChannelPickModel

import com.dradarix.horcrux.BR
import android.app.ProgressDialog
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ChannelPickerBinding as IVChannelPickerBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.showDialogSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener
import io.realm.RealmQuery
import io.realm.kotlin.addChangeListener
import io.realm.kotlin.removeChangeListener
import util.log.Logger
import java.util.concurrent.TimeUnit

class IVChannelPickerViewModel : ActivityItemHolder<IVChannelPickerBinding> {

    private val teamContext: TeamContext
    private val paramBuilder: IVChannelPickerActivity.ParamBuilder
    private val realm: Realm
    private val multiSelect: Boolean
    private val pickerAdapter: IVChannelPickerRecyclerAdapter
    val title: String
    private val pickMode: PickMode
    private val inviteType: Type
    private val targetChannel: IVChannel?
    private val searchSubject = PublishSubject.create<String>()
    private val searchDisposable: Disposable
    /**
     * One query per Type. The picker adapter reads the same map, so both sides agree on what each
     * section holds.
     */
    private val queryMap: Map<Type, RealmQuery<out RealmModel>>
    private val inviteEnabled: Boolean
    private val archiveEnabled: Boolean
    private val inviteIcon: Int
    /**
     * Last debounced search text, empty at start. The Realm change listener reapplies it, so a
     * refresh of the target channel keeps the user's filter.
     */
    private var searchQuery: String = ""
    /**
     * Created once and kept, because removeChangeListener in reset and finishWithSelection must
     * receive the same instance that was added.
     */
    private val realmChangeListener: RealmObjectChangeListener<RealmModel> = createRealmChangeListener()

    /**
     * Data-binding property for the selection counter, so every assignment triggers a UI refresh.
     */
    var selectedCount: Int = 0
        set(value) {
            field = value
            // binding property id
            notifyPropertyChanged(BR.selectedCount)
        }

    val isMultiSelect: Boolean
        get() = multiSelect

    /**
     * Built only on first access, so a single-pick screen that never touches it does not create
     * it.
     */
    private val selectedAdapter: IVChannelSelectedRecyclerAdapter by lazy(SelectedAdapterFactory())

    constructor(
        activity: IVChannelPickerActivity,
        binding: IVChannelPickerBinding,
        teamContext: TeamContext,
        params: IVChannelPickerActivity.ParamBuilder
    ) : super(activity, binding) {
        this.teamContext = teamContext
        paramBuilder = params
        // This Realm instance belongs to the view model and is closed in reset; the adapter
        // borrows it.
        realm = teamContext.realmInstance()
        title = params.title ?: activity.getString(R.string.invite_member)
        pickMode = params.pickMode
        inviteType = params.inviteType
        targetChannel = params.targetChannel
        // Passed-in queries win; otherwise they are built from the query types, with excluded ids
        // left out and default ids marked.
        queryMap = params.queryMap ?: ChannelPickerQueries.buildQueries(
            realm, params.queryTypes, params.excludeIds, params.defaultIds
        )
        pickerAdapter = IVChannelPickerRecyclerAdapter(
            activity, realm, teamContext, pickMode, queryMap, params.functionType, params.maxCount
        )
        multiSelect = pickMode == PickMode.Multiple
        inviteEnabled = inviteType != Type.None
        // A null self compares unequal to false, so archiving stays hidden when the current user
        // is unknown, not only for visitors.
        archiveEnabled = params.functionType == Type.Channels
                && teamContext.self?.isVisitor == false
        // Any invite type besides Hubots and NormalMembers maps to -1.
        inviteIcon = when (inviteType) {
            Type.Hubots -> R.drawable.ic_channel_bots_add
            Type.NormalMembers -> R.drawable.ic_member_add
            else -> -1
        }

        activity.setSupportActionBar(binding.toolbar)

        // Debounces typing, so "a", "ab", "abc" typed within 500 ms produce one filter call with
        // "abc". In multi mode the selected ids are pushed first, so the rebuilt rows keep their
        // check marks. Errors are only logged.
        searchDisposable = searchSubject.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { text ->
                    if (isMultiSelect) {
                        pickerAdapter.setSelectedIds(selectedAdapter.getMemberIds())
                    }
                    searchQuery = text
                    pickerAdapter.filterData(searchQuery)
                },
                SearchErrorLogger::logError
            )

        if (multiSelect) {
            setupSelectedRecycler()
        } else {
            // Single mode: a tap either opens a profile (View mode) or returns that one item at
            // once.
            pickerAdapter.setOnItemClickListener { item ->
                if (pickMode == PickMode.View) {
                    // Each model type opens its own profile screen, and robots are looked up by
                    // id. Any other item type does nothing.
                    when (val any = item.item) {
                        is Channel -> IntentLauncher.openIVChannelProfile(
                            activity, any.vchannelId
                        )
                        is SessionChannel -> IntentLauncher.openIVChannelProfile(
                            activity, any.vchannelId
                        )
                        is Member -> IntentLauncher.openMemberProfile(
                            activity, any.vchannelId
                        )
                        is Robot -> IntentLauncher.openHubotOrRobotProfile(
                            activity, null, any.id
                        )
                    }
                } else {
                    finishWithSelection(listOf(item))
                }
            }
            // Long press offers a kick only when the launcher asked for it, and only on Member
            // rows.
            if (params.needKickOutMember) {
                pickerAdapter.setOnItemLongClickListener { item ->
                    val any = item.item
                    if (any is Member) confirmKickOut(any)
                }
            }
        }

        (targetChannel as RealmModel?)?.addChangeListener(realmChangeListener)
        // Bound after all listeners are set, so the first rows shown already use them.
        pickerAdapter.bindToRecyclerView(binding.recycler)
    }

    /**
     * Undoes the constructor's subscriptions in reverse. The Realm is closed last because the
     * listener removal still touches a managed object.
     */
    override fun reset() {
        super.reset()
        searchDisposable.dispose()
        (targetChannel as RealmModel?)?.removeChangeListener(realmChangeListener)
        realm.close()
    }

    fun getTeamContext(): TeamContext = teamContext

    fun clearSearch() {
        // Filters straight away with empty text, skipping the debounce.
        pickerAdapter.filterData("")
    }

    /**
     * A null menu is ignored. While the search view is open, the invite and archive items are
     * hidden so the field has room, and closing it restores only the items that are enabled.
     */
    fun setupMenu(menu: Menu?) {
        if (menu == null) return
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(createQueryTextListener())

        val inviteItem = menu.findItem(R.id.action_invite)
        inviteItem.isVisible = inviteEnabled
        if (inviteItem.isVisible) {
            inviteItem.setIcon(inviteIcon)
            inviteItem.setOnMenuItemClickListener(createInviteMenuListener())
        }

        val archiveItem = menu.findItem(R.id.action_archive)
        archiveItem.isVisible = archiveEnabled
        if (archiveItem.isVisible) {
            archiveItem.setOnMenuItemClickListener(createArchiveMenuListener())
        }

        searchView.setOnSearchClickListener {
            if (inviteEnabled) inviteItem.isVisible = false
            if (archiveEnabled) archiveItem.isVisible = false
            searchView.requestFocus()
        }
        searchView.setOnCloseListener {
            if (inviteEnabled) inviteItem.isVisible = true
            if (archiveEnabled) archiveItem.isVisible = true
            // Returning false lets SearchView carry out its normal collapse.
            false
        }
    }

    /**
     * Finishes with no list, which becomes an empty result for the callback.
     */
    fun createClearClickListener(): View.OnClickListener =
        View.OnClickListener { finishWithSelection() }

    /**
     * Returns everything currently in the selected strip.
     */
    fun createSelectAllListener(): View.OnClickListener =
        View.OnClickListener { finishWithSelection(selectedAdapter.data) }

    private fun createQueryTextListener() = object : SearchView.OnQueryTextListener {
        // Submitting is consumed because filtering already happens on each change.
        override fun onQueryTextSubmit(s: String): Boolean = true
        override fun onQueryTextChange(s: String?): Boolean {
            // Null text is not forwarded and reports unhandled.
            s?.let { searchSubject.onNext(it) }
            return s != null
        }
    }

    /**
     * Fetches archived channels and writes them through a separate Realm instance that `use`
     * closes. A progress dialog is shown on subscribe and dismissed when the request ends. On
     * success, a new picker lists inactive channels with no function menu.
     */
    private fun createArchiveMenuListener(): MenuItem.OnMenuItemClickListener =
        MenuItem.OnMenuItemClickListener {
            val progressDialog = ProgressDialog(activity, R.style.GreenDialog).apply {
                setCanceledOnTouchOutside(false)
                setMessage(activity.getString(R.string.progressing))
            }
            teamContext.snitchClient.pensieve.getAllArchivedChannels()
                .map { response ->
                    teamContext.realmInstance().use { r ->
                        response.result.forEach { map ->
                            ChannelHelper.addOrUpdateChannelWithMapData(r, map)
                        }
                    }
                    // The value only signals that storing finished; the success handler ignores
                    // it.
                    true
                }
                .doOnSubscribe { progressDialog.showDialogSafely() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally { progressDialog.dismiss() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        IVChannelPickerActivity.ParamBuilder()
                            .title(activity.getString(R.string.channel_canceled))
                            .queryTypes(listOf(Type.InactiveChannels))
                            .functionType(Type.None)
                            .startActivity(activity)
                    },
                    SimpleRetrofitErrorHandler::simpleHandler
                )
            // Marks the menu click handled whether or not the request succeeds.
            true
        }

    private fun createInviteMenuListener(): MenuItem.OnMenuItemClickListener =
        MenuItem.OnMenuItemClickListener {
            if (inviteType == Type.None) return@OnMenuItemClickListener true
            // Ids already in the list are passed as exclusions, so the invite picker offers only
            // people not yet shown here.
            val excludeIds = ArrayList(pickerAdapter.data
                .filterIsInstance<ChannelPickModel>()
                .mapNotNull { (it.item as? IVChannel)?.id })
            val titleRes = if (inviteType == Type.Hubots) R.string.add_hubots else R.string.add_members
            IVChannelPickerActivity.ParamBuilder()
                .title(activity.getString(titleRes))
                .pickMode(PickMode.Multiple)
                .queryTypes(listOf(inviteType))
                .excludeIds(excludeIds)
                .startActivity(activity) { result ->
                    if (result.isEmpty()) return@startActivity
                    // The picked ids go to the invite call that matches the target's type. With
                    // any other target, the result is dropped.
                    when (val channel = targetChannel) {
                        is Channel -> teamContext.snitchClient.pensieve
                            .inviteChannelMember(channel.id, result.map { it.id }.toTypedArray())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({}, SimpleRetrofitErrorHandler::simpleHandler)
                        is SessionChannel -> teamContext.snitchClient.pensieve
                            .inviteSessionChannelMembers(channel.id, result.map { it.id }.toTypedArray())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({}, SimpleRetrofitErrorHandler::simpleHandler)
                    }
                }
            true
        }

    /**
     * A null change set is skipped. A deleted or invalid channel closes the screen; any other
     * change refilters with the saved search text.
     */
    private fun createRealmChangeListener(): RealmObjectChangeListener<RealmModel> =
        RealmObjectChangeListener { realmModel, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener
            if (changeSet.isDeleted || !isValidRealmModel(realmModel)) {
                activity.finish()
            } else {
                pickerAdapter.filterData(searchQuery)
            }
        }

    /**
     * Default ids become checked member entries in the strip, and ids with no matching member add
     * nothing. The counter takes the id count, and the picker is told the same ids so their rows
     * start checked.
     */
    private fun setupSelectedRecycler() {
        paramBuilder.defaultIds?.let { ids ->
            ids.forEach { id ->
                MemberHelper.getMemberById(realm, id)?.let { member ->
                    selectedAdapter.updateItem(ChannelPickModel(Type.NormalMembers, member, true, true), true)
                }
            }
            selectedCount = ids.size
            pickerAdapter.setDefaultSelectedIds(ids.toMutableList())
        }
        pickerAdapter.setOnItemCheckedListener { item, checked ->
            selectedAdapter.updateItem(item, checked)
            selectedCount = selectedAdapter.getSelectedCount()
            // Scrolls to the newest entry at the end; with 3 selected it shows position 2.
            if (checked) this.item.selectedRecycler.scrollToPosition(selectedCount - 1)
        }
        // Removing from the strip unchecks the item, recounts, pushes the remaining ids back to
        // the picker and redraws that row there, so both lists stay in step.
        selectedAdapter.setOnItemChildClickListener { _, _, pos ->
            val item = selectedAdapter.getItem(pos)
            if (item != null) {
                item.checked = false
                selectedAdapter.remove(pos)
                selectedCount = selectedAdapter.getSelectedCount()
                pickerAdapter.setSelectedIds(selectedAdapter.getMemberIds())
                pickerAdapter.updateItem(item)
            }
        }
        item.selectedRecycler.apply {
            adapter = selectedAdapter
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /**
     * Without a permission object nothing happens. Channels check the private or public kick rule,
     * and session channels always get the dialog.
     */
    private fun confirmKickOut(member: Member) {
        val permission = teamContext.permission ?: return
        when (val channel = targetChannel) {
            is Channel -> {
                val canKick = if (channel.isPrivate)
                    permission.enablePrivateChannelInviteKick(channel)
                else
                    permission.enablePublicChannelInviteKick(channel)
                if (canKick) showKickOutDialog(member)
            }
            is SessionChannel -> showKickOutDialog(member)
        }
    }

    /**
     * The dialog stays open until the kick request completes, then doFinally dismisses it on
     * success or error.
     */
    private fun showKickOutDialog(member: Member) {
        AlertDialog.Builder(activity, R.style.GreenDialog)
            .setMessage(activity.getString(R.string.kick_out_member, member.priorName))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                when (val channel = targetChannel) {
                    is Channel -> teamContext.snitchClient.pensieve
                        .kickoutFromChannel(channel.id, member.id)
                        .doFinally { dialog.dismiss() }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, SimpleRetrofitErrorHandler::simpleHandler)
                    is SessionChannel -> teamContext.snitchClient.pensieve
                        .kickoutFromSessionChannel(channel.id, member.id)
                        .doFinally { dialog.dismiss() }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, SimpleRetrofitErrorHandler::simpleHandler)
                    else -> {}
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun finishWithSelection(list: List<ChannelPickModel>? = null) {
        // Only IVChannel items are returned, and a null list gives an empty result.
        val result = list?.mapNotNull { it.item as? IVChannel } ?: emptyList()
        (targetChannel as RealmModel?)?.removeChangeListener(realmChangeListener)
        paramBuilder.callback?.invoke(ArrayList(result))
        activity.finish()
    }

    /**
     * Function object handed to lazy() to build the selected-strip adapter with its item layout.
     */
    private class SelectedAdapterFactory : () -> IVChannelSelectedRecyclerAdapter {
        override fun invoke(): IVChannelSelectedRecyclerAdapter {
            return IVChannelSelectedRecyclerAdapter(R.layout.item_selected_ivchannel)
        }
    }

    /**
     * Shared error handler for the search stream, so a failure there is logged instead of thrown.
     */
    private object SearchErrorLogger {
        fun logError(e: Throwable) {
            Logger.e(e)
        }
    }
}
