/*
 * Backs a share dialog: it lists the user's teams and one team's share targets (conversations,
 * joined channels, session channels and active members), lets the user pick one of each, and sends
 * the shared text or files to the picked target over HTTP. Construction loads the current team's
 * targets first, then hooks the search box, restores the last team and target, and builds the
 * adapters; the selection has to come after loading because it is picked from the loaded list.
 * Picking another team refills the same channels list in place and resets the target to that
 * team's first entry. The id of the last chosen target is kept in team storage between dialogs.
 */
package com.dradarix.horcrux.ui.share

import com.dradarix.horcrux.base.share.ShareInfoEntity as ShareInfo
import com.dradarix.horcrux.base.share.ShareListAdapter

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.Bindable
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ShareBinding
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.ui.chat.sender.HttpMessageSender
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView

import io.realm.Realm
import io.realm.RealmResults

/**
 * shareInfos holds ShareInfoEntity items, imported here under the name ShareInfo; this class reads
 * only their filePath itself and hands the whole list to ShareListAdapter.
 */
class ShareDialogViewModel(activity: Activity,
                           binding: ShareBinding,
                           private val shareInfos: List<ShareInfo>,
                           private val teamContext: TeamContext)
    : ActivityItemHolder<ShareBinding>(activity, binding) {

    private val realm: Realm = TeamManager.sharedGlobalRealm
    private val keyValueStore: UserStorage = teamContext.storage
    private var teams: RealmResults<Team>? = TeamHelper.getTeams(realm)
    /**
     * One list instance is given to vchannelAdapter; loadShareTargets clears and refills it
     * instead of assigning a new list, so the adapter keeps the same reference.
     */
    private var channels: ArrayList<IVChannel> = ArrayList()
    lateinit var accountAdapter: AccountAdapter
    lateinit var vchannelAdapter: ShareSearchAdapter
    private lateinit var shareListAdapter: ShareListAdapter

    @Bindable var isAccountPickerShown: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.accountPickerShown)
        }
    @Bindable var isVChannelPickerShown: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.vChannelPickerShown)
        }
    @Bindable var selectedTeam: Team? = null
        private set
    /**
     * Every non-null assignment, including the default chosen in restoreSelection or after a team
     * switch, writes its vchannelId to storage, while null leaves the stored id untouched. Like
     * selectedTeam it calls no notifyPropertyChanged, so the click listeners follow assignments
     * with notifyChange.
     */
    @Bindable var selectedVChannel: IVChannel? = null
        private set(value) {
            if (value != null) {
                keyValueStore.putString("last_share_vchannelId", value.vchannelId)
            }
            field = value
        }

    @Bindable var teamName: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.teamName)
        }

    @Bindable var channelName: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.channelName)
        }

    /**
     * Order matters: targets must be loaded before restoreSelection picks from them, and the
     * adapters are built last over the already-filled list.
     */
    init {
        openContextRealm()
        observeTextChanges()
        restoreSelection()
        setupAdapters()
    }

    var isReady: Boolean = true
        private set

    override fun reset() {
    }

    /**
     * A null item changes nothing. Otherwise the targets are reloaded from the chosen team's realm
     * before the first one is picked, so the default comes from the new team's list and not the
     * old one.
     */
    val accountItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        selectedTeam = accountAdapter.getItem(position)
        if (selectedTeam != null) {
            teamName = selectedTeam?.name
            reopenRealmForSelectedTeam()
            vchannelAdapter.notifyDataSetChanged()
            // Null if the new team has no share targets, because channels would then be empty.
            selectedVChannel =  channels.firstOrNull() //default select the first vchannel
            updateChannelName(selectedVChannel)
            notifyChange()
            isAccountPickerShown = false
        }
    }

    /**
     * notifyChange is needed here because the selectedVChannel setter notifies nothing on its own.
     */
    val vChannelItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        selectedVChannel = vchannelAdapter.getItem(position)
        updateChannelName(selectedVChannel)
        notifyChange()
        isVChannelPickerShown = false
    }

    /**
     * IChannel targets show their name and Member targets their priorName; null or any other type
     * leaves the previous channelName in place.
     */
    private fun updateChannelName( newChannel : IVChannel?) {
        if(newChannel == null) {
            return
        }

        if (newChannel is IChannel) {
            channelName = newChannel.name
        } else if (newChannel is Member) {
            channelName = newChannel.priorName
        }
    }

    val accountDropDownListener = View.OnClickListener { v ->
        (v as BearyAutoCompleteTextView).showDropDown()
    }

    val channelDropDownListener = View.OnClickListener { v ->
        (v as BearyAutoCompleteTextView).showDropDown()
    }

    val sendListener: BottomBar.OnSubmitListener = object : BottomBar.OnSubmitListener {
        override fun onSubmit(bottomBar: BottomBar) {
            // The checks run in order: a target must be picked, then the team must have an OAuth
            // access token, and failing either shows a toast and keeps the dialog open. A
            // text-only share with empty text also stays open; otherwise the message goes to
            // HttpMessageSender and the activity finishes.
            val vchannel = selectedVChannel
            if (vchannel == null) {
                Toast.makeText(activity, R.string.no_vchannel, Toast.LENGTH_SHORT).show()
                return
            }
            val team = selectedTeam
            val token = team?.session?.oauth?.accessToken
            if (team != null && token != null) {
                val uid = teamContext.uid
                val messageSender = HttpMessageSender(activity, vchannel.vchannelId, uid, team.domain, token)
                if (shareListAdapter.isTextOnly()) {
                    val text = shareListAdapter.getText()
                    if (text.isEmpty()) {
                        Toast.makeText(activity, R.string.shared_text_cant_be_empty, Toast.LENGTH_SHORT).show()
                    } else {
                        messageSender.sendText(text)
                        activity.finish()
                    }
                } else {
                    // Items without a file path are dropped, so three items with one null path
                    // send two files.
                    val filepaths = shareInfos
                            .mapNotNull { it.filePath }
                    messageSender.sendFiles(encrypt = true, files = filepaths as ArrayList<String>)
                    activity.finish()
                }
                return
            }
            // Reached only when no team is selected or the team has no access token.
            Toast.makeText(activity, R.string.no_team, Toast.LENGTH_SHORT).show()
        }
    }

    val cancelListener = View.OnClickListener { activity.finish() }

    /**
     * Loads the share targets from the current team's realm and closes it afterwards.
     */
    private fun openContextRealm() {
        teamContext.realmInstance().use {
            loadShareTargets(it)
        }
    }

    /**
     * Uses the selected team's account id to open that team's realm, which use closes once the
     * targets are copied out.
     */
    private fun reopenRealmForSelectedTeam() {
        val accountId = selectedTeam?.session?.account?.id ?: ""
        RealmFactory.getRealmInstance(activity, accountId).use {
            loadShareTargets(it)
        }
    }

    /**
     * Rebuilds channels from scratch: conversation vchannels first, then joined channels, session
     * channels and active members whose vchannelId is not among the conversation ids. For example,
     * conversations A and B plus joined channels B and C give A, B, C before the session channels.
     * copyFromRealm detaches each item, so the list outlives the realm the caller closes. The
     * Boolean is the result of the final addAll, true when any member was added; neither caller
     * reads it.
     */
    private fun loadShareTargets(realm: Realm) : Boolean {
        // Load all 4 data source into the vchannel list
        // including: conversations list, joined channels, session channels and active members
        channels.clear()
        channels.addAll(
                realm.copyFromRealm(ConversationHelper.fetchConversationList(realm)).mapNotNull { it.vchannel }
        )
        val vids = channels.mapTo(HashSet<String>()) { it.vchannelId }

        val restChannels =  realm.copyFromRealm(ChannelHelper.getJoinedChannels(realm)).filter { vids.isEmpty() || !vids.contains(it.vchannelId) }
        channels.addAll(restChannels)

        val sessionChannels = realm.copyFromRealm(SessionChannelHelper.getSessionChannels(realm)).filter { vids.isEmpty() || !vids.contains(it.vchannelId) }
        channels.addAll(sessionChannels)

        val members =  realm.copyFromRealm(MemberHelper.getActiveMembers(realm))
                .filter { vids.isEmpty() || !vids.contains(it.vchannelId) }
        return channels.addAll(
                members
        )
    }

    private fun restoreSelection() {
        selectedTeam = findCurrentTeam()
        selectedTeam?.let {
            teamName = it.name
        }

        // Example: stored id v2 with channels [v1, v2] picks v2; a stored id that is no longer
        // present falls back to v1; an empty list gives null. Assigning through the setter writes
        // the choice back to storage.
        val vcid = keyValueStore.getString("last_share_vchannelId", null)
        selectedVChannel = if (vcid == null) {
            channels.firstOrNull()
        } else {
            if (channels.isEmpty()) {
                null
            } else {
                channels.firstOrNull { it.vchannelId == vcid } ?: channels.firstOrNull()
            }
        }

        selectedVChannel?.let {
            when (it) {
                is IChannel -> channelName = it.name
                is Member -> channelName = it.priorName
                else -> {}
            }
        }

    }

    /**
     * Typing text that differs from channelName drops the selection, so sending then shows the
     * no-target toast; typing the exact name back does not restore it. Emissions that arrive
     * before restoreSelection find selectedVChannel null and are ignored.
     */
    private fun observeTextChanges() {
        RxTextView.textChanges(item.searchInput).subscribe {
            // clear selection to avoid confusion when the text and selection don't match
            if (selectedVChannel == null || it.toString() == channelName) {
                return@subscribe
            }
            selectedVChannel = null
        }
    }

    private fun setupAdapters() {
        vchannelAdapter = ShareSearchAdapter(activity,
                R.layout.view_share_vchannel_item,
                channels)

        // The teams are copied out of the global realm so that accountAdapter holds detached
        // objects.
        val accountList = realm.copyFromRealm(teams)
        accountAdapter = AccountAdapter(activity,
                R.layout.view_share_account_item,
                accountList)
        shareListAdapter = ShareListAdapter(activity, shareInfos)
        item.recyclerView.layoutManager = LinearLayoutManager(activity)
        item.recyclerView.adapter = shareListAdapter
    }

    /**
     * Compares the current TeamContext's domain with each stored team's domain, ignoring case, and
     * returns the first match; it returns null when there is no current context, no team list, or
     * no match.
     */
    private fun findCurrentTeam(): Team? {
        val tc = TeamContext.current()
        if (tc != null) {
            val domain = tc.domain
            val teams = this.teams
            if (teams != null) {
                for (team in teams) {
                    if (team.domain.equals(domain, true)) {
                        return team
                    }
                }
            }
        }
        return null
    }

    companion object ShareDialogCompanion
}
