/*
 * Backs the share-receiver screen: it lists the shared items, lets the user pick a team and a
 * channel or member, and exposes those choices as bindable properties. The init block runs in a
 * fixed order: vchannels is filled from the current team's realm before initSelection reads it and
 * before setupLists hands it to the channel adapter. The chosen channel id is stored in the team
 * preferences, so the next share starts from it. Picking a team reloads vchannels from that
 * account's personal realm and selects its first entry, while typing text that no longer matches
 * accountName clears the selection.
 */
package com.dradarix.horcrux.base.share

import com.dradarix.horcrux.base.share.ChannelShareAdapter as VchannelAdapter
import com.dradarix.horcrux.base.share.TeamShareAdapter as HasMembers
import com.dradarix.horcrux.base.share.ShareInfoEntity as ShareInfo

import android.app.Activity
import android.databinding.Bindable
import android.support.v7.widget.LinearLayoutManager
import android.widget.AdapterView
import android.widget.Toast
import com.dradarix.horcrux.base.BR
import com.dradarix.horcrux.base.BaseBindingHolder
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityShareReceiverBinding
import com.dradarix.horcrux.core.RealmHolder
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.data.RealmFactory
import com.dradarix.horcrux.core.data.extensions.displayName
import com.dradarix.horcrux.core.data.query.ChannelQuery
import com.dradarix.horcrux.core.data.query.MemberQuery
import com.dradarix.horcrux.core.data.query.SessionChannelQuery
import com.dradarix.horcrux.core.data.query.SessionQuery
import com.dradarix.horcrux.core.data.query.TeamQuery
import com.dradarix.horcrux.core.data.global.model.Team
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.PersonalRealmModel
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.realm.Realm
import android.view.View

class ShareViewModel constructor(
        activity: Activity,
        binding: HorcruxBaseActivityShareReceiverBinding,
        private val shareInfoDatas: List<ShareInfo>,
        private val teamContext: UserContext
) : BaseBindingHolder<HorcruxBaseActivityShareReceiverBinding>(activity, binding) {
    override fun release() {
    }

    /**
     * Both adapters are created in setupLists during init, so they are set before any click
     * listener can read them.
     */
    lateinit var vchannelAdapter: VchannelAdapter
    lateinit var accountAdapter: HasMembers
    private lateinit var shareListAdapter: ShareListAdapter

    /**
     * Null means nothing is chosen, and the bottom bar listener then shows the no-channel toast.
     */
    var selectedVchannel: ChannelInfo? = null
        private set
    private var selectedTeam: Team? = null

    /**
     * Each setter below calls notifyPropertyChanged with its BR id so bound views update.
     */
    @get:Bindable
    var isLoaded: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.loaded)
        }
    @get:Bindable
    var isBusy: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.busy)
        }

    @get:Bindable
    var teamName: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.teamName)
        }
    @get:Bindable
    var accountName: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.accountName)
        }

    /**
     * Holds channels, session channels and members from one realm at a time; loadVchannels
     * replaces its contents, and vchannelAdapter is constructed with this list.
     */
    private val vchannels = ArrayList<ChannelInfo>()

    val isEnabled: Boolean
        get() = true

    private val realm = RealmHolder.getRealm()
    private val keyValueStore = teamContext.getPreferences()
    private val teamResults = TeamQuery.findAllTeams()

    init {
        loadData()

        // Subscribing before initSelection means the first text emission sees no selection and
        // clears nothing.
        bindSearchInput()
        initSelection()
        setupLists()
    }

    private fun loadData() {
        teamContext.openRealm().use { r -> loadVchannels(r) }
    }

    private fun loadSelectedAccount() {
        // Each step returns early and leaves vchannels unchanged when the team, its session or the
        // session's account is missing.
        val subdomain = selectedTeam?.subdomain ?: return
        val session = SessionQuery.findSession(realm, subdomain) ?: return
        val accountId = session.account?.id ?: return
        RealmFactory.openPersonalRealm(activity, accountId).use { r -> loadVchannels(r) }
    }

    private fun loadVchannels(r: Realm): Boolean {
        vchannels.clear()
        // copyFromRealm returns detached copies, so the entries stay readable after use closes the
        // realm. The order is channels, then session channels, then members, which decides what
        // index 0 holds.
        vchannels.addAll(r.copyFromRealm(ChannelQuery.findAllChannels(r)))
        vchannels.addAll(r.copyFromRealm(SessionChannelQuery.findAllSessionChannels(r)))
        vchannels.addAll(r.copyFromRealm(MemberQuery.findAllMembers(r)))
        return true
    }

    private fun initSelection() {
        selectedTeam = findDefaultTeam()
        selectedTeam?.let { teamName = it.name }
        val savedVchannelId = keyValueStore.getString("last_share_vchannelId", null)
        // A found saved id selects that entry; a missing saved id, or none saved, selects the
        // first entry; an empty list selects nothing.
        val defaultVchannel = {
            if (vchannels.isNotEmpty()) vchannels[0] else null
        }
        val selected = if (savedVchannelId != null) {
            if (vchannels.isEmpty()) {
                null
            } else {
                vchannels.find { it.vchannelId == savedVchannelId } ?: defaultVchannel()
            }
        } else {
            defaultVchannel()
        }
        saveSelectedVchannel(selected)
        if (selectedVchannel == null) return
        if (selectedVchannel is PersonalRealmModel) {
            accountName = (selectedVchannel as ChannelInfo).name
        } else if (selectedVchannel is Member) {
            accountName = (selectedVchannel as Member).displayName
        }
    }

    private fun saveSelectedVchannel(selected: ChannelInfo?) {
        // Clearing with null keeps the stored id, so the last choice survives a cleared search
        // box.
        selected?.let {
            keyValueStore.putString("last_share_vchannelId", it.vchannelId)
        }
        selectedVchannel = selected
    }

    private fun refreshAccountName(selectedVchannel: ChannelInfo?) {
        if (selectedVchannel == null) return
        if (selectedVchannel is PersonalRealmModel) {
            accountName = selectedVchannel.name
        } else if (selectedVchannel is Member) {
            accountName = selectedVchannel.displayName
        }
    }

    private fun bindSearchInput() {
        RxTextView.textChanges(payload.searchInput).subscribe { s ->
            if (selectedVchannel != null && s.toString() != accountName) {
                saveSelectedVchannel(null)
            }
        }
    }

    val accountItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        selectedTeam = accountAdapter.getItem(position)
        if (selectedTeam == null) return@OnItemClickListener
        teamName = selectedTeam?.name
        // Replaces vchannels with the new account's list before the adapter is told to redraw.
        loadSelectedAccount()
        vchannelAdapter.notifyDataSetChanged()
        // Selects nothing if the newly loaded team has no channels.
        refreshAccountName(vchannels.firstOrNull())
        saveSelectedVchannel(vchannels.firstOrNull())
        // notifyChange refreshes every bound property at once, including teamLogoUrl, which has no
        // notification of its own.
        notifyChange()
        isLoaded = false
    }

    private fun setupLists() {
        vchannelAdapter = VchannelAdapter(
                activity,
                R.layout.horcrux_base_item_share_vchannel,
                vchannels)
        accountAdapter = HasMembers(
                activity,
                R.layout.horcrux_base_item_share_account,
                teamResults.let { realm.copyFromRealm(it) }
        )

        shareListAdapter = ShareListAdapter(activity, shareInfoDatas)

        payload.recyclerview.layoutManager = LinearLayoutManager(activity)
        payload.recyclerview.adapter = shareListAdapter
    }

    private fun findDefaultTeam(): Team? {
        if (UserContext.getInstance() == null)
            return null
        val sessionId = UserContext.getInstance().getSessionId()
        // The session id is compared with each team's subdomain ignoring case, and the first match
        // wins.
        teamResults.forEach { if (it.subdomain.equals(sessionId, true)) return it }
        return null
    }

    val bottomBarListener: BottomBar.OnSubmitListener = BottomBar.OnSubmitListener { _ ->
        val currentSelectVchannel = selectedVchannel
        // Submitting needs a selected channel, a team and an access token on that team's session;
        // each missing piece shows its own toast and stops.
        if (currentSelectVchannel == null) {
            Toast.makeText(activity, R.string.horcrux_base_no_vchannel, Toast.LENGTH_SHORT).show()
            return@OnSubmitListener
        }
        val team = selectedTeam
        val subdomain = team?.subdomain ?: ""
        val session = SessionQuery.findSession(realm, subdomain)
        val token = session?.oauth?.accessToken
        if (team == null || token == null) {
            Toast.makeText(activity, R.string.horcrux_base_no_team, Toast.LENGTH_SHORT).show()
            return@OnSubmitListener
        }
        teamContext.getUserId()
    }

    val teamLogoUrl: String
        get() = selectedTeam?.logoUrl ?: ""

    val vchannelItemClickListener: AdapterView.OnItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val vchannel = vchannelAdapter.getItem(position)
        // Choosing from the list also writes the id to preferences, so it becomes the default next
        // time.
        saveSelectedVchannel(vchannel)
        refreshAccountName(selectedVchannel)
        notifyChange()
        isBusy = false
    }

    val closeClickListener: View.OnClickListener = FinishClickListener(activity)

    val dropdownClickListener: View.OnClickListener = DropdownClickListener

    val vchannelDropdownClickListener: View.OnClickListener = VChannelDropdownClickListener

    companion object
}
