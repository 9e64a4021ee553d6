/*
 * Backs a profile screen for a channel, a session channel or a single member through data binding,
 * exposing every shown value as a getter that re-reads the Realm-backed channel on each call.
 * Realm change listeners on the channel and on its member and hubot lists call notifyChange, which
 * makes the binding re-read all getters; a deleted or invalid channel closes the activity instead.
 * Click listeners, the options menu and the pin switch either open other screens or send requests
 * through teamContext.snitchClient.pensieve, with results observed on the main thread. The
 * activity must forward onActivityResult here for the convert-to-channel flow, build the menu with
 * createChannelMenu before item selection, and call removeChangeListeners to detach what init
 * registered.
 */
package com.dradarix.horcrux.ui.chat.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.graphics.Color
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ChannelProfileBinding
import com.dradarix.horcrux.ui.chat.ivchannelpicker.ChannelPickerQueries
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.search.SearchActivity
import com.dradarix.horcrux.ui.chat.search.SearchFilter
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.TimeFormatter
import com.dradarix.nagini.utils.UriUtils
import dradarix.com.korealm_lib.isValidRealmModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import io.realm.kotlin.addChangeListener
import io.realm.kotlin.isValid
import io.realm.kotlin.removeAllChangeListeners

import unnamed.UserFieldKeys

/**
 * Every getter derives its value from ivChannel at the moment it is read, so after a notifyChange
 * the bound views show current Realm data without any cached copy to refresh.
 */
class ChannelProfileViewModel(
    val activity: Activity,
    val vchannelId: String,
    val teamContext: TeamContext,
    val realm: Realm,
    private val binding: ChannelProfileBinding
) : BaseObservable() {
    /**
     * Fetched once at construction and never reassigned; when the fetch yields null, every getter
     * falls back to its null branch (hidden sections, empty counts, null labels).
     */
    private val ivChannel: IVChannel? = VChannelHelper.fetch(realm, vchannelId)

    /**
     * Defaults to true when the launching intent has no such extra; it only gates canLeaveChannel
     * and canJoinChannel.
     */
    private val showBottomButton = activity.intent.getBooleanExtra("show_bottom_button", true)

    init {
        // A null change set is ignored. A deletion or an invalid model closes the screen, and any
        // other field change triggers a full rebind.
        currentChannel?.addChangeListener(RealmObjectChangeListener<IVChannel> { model, changeSet ->
            if (changeSet == null) {
                return@RealmObjectChangeListener
            }
            if (changeSet.isDeleted || !model.isValidRealmModel()) {
                activity.finish()
            } else {
                notifyChange()
            }
        })
        // The initial state is set before the listener, so it sends no request.
        binding.pinSwitch.isChecked = currentChannel?.starId != null
        // When a request callback sets isChecked to a value different from the switch's current
        // state, CompoundButton fires this listener again, so a failed star or unstar re-enters
        // removeStar or starChannel.
        binding.pinSwitch.setOnCheckedChangeListener { _, on ->
            if (on) {
                starChannel()
            } else {
                removeStar()
            }
        }

        (currentChannel as? IChannel)?.apply {
            // A rebind happens on any insertion, deletion or modification, but only while the list
            // is still valid; this keeps memberCountText and memberSectionVisibility in step with
            // the list.
            normalMembers.addChangeListener { members, changeSet ->
                val changes = changeSet.changes
                if ((changes.isNotEmpty() || changeSet.insertions.isNotEmpty() || changeSet.deletions.isNotEmpty()) && members.isValid) {
                    notifyChange()
                }
            }
            // Same rule for the hubot list, which feeds robotCountText and robotSectionVisibility.
            hubots.addChangeListener { members, changeSet ->
                val changes = changeSet.changes
                if ((changes.isNotEmpty() || changeSet.insertions.isNotEmpty() || changeSet.deletions.isNotEmpty()) && members.isValid) {
                    notifyChange()
                }
            }
        }

        // Both grids show five items per row and never scroll on their own.
        binding.members.layoutManager = ChannelLayoutManager(5)
        binding.robots.layoutManager = ChannelLayoutManager(5)
    }

    /**
     * Wraps the layout pass so that an IndexOutOfBoundsException is logged and swallowed, leaving
     * the grid as last laid out instead of propagating the exception out of layout.
     */
    private inner class ChannelLayoutManager(span: Int) : GridLayoutManager(activity, span) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                timber.log.Timber.e("can't handle this exception ,the bug is google's bug")
                e.printStackTrace()
            }
        }

        override fun canScrollVertically(): Boolean {
            // 禁止grid滑动
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            // 禁止grid滑动
            return false
        }
    }

    /**
     * Returns the fetched object even after Realm has invalidated it, whereas currentChannel
     * returns null at that point; the getters below read through currentChannel so they never
     * touch an invalid object.
     */
    val channel: IVChannel?
        get() = ivChannel

    val currentChannel: IVChannel?
        get() = ivChannel?.run { if (isValid()) this else null }

    val announcement: Announcement?
        get() = (currentChannel as? Channel)?.announcement

    /**
     * True only when the current user is known, is not a visitor, and the channel exists and is
     * inactive.
     */
    val isInactiveForMember: Boolean
        get() = teamContext.self != null && !teamContext.self!!.isVisitor && currentChannel != null && currentChannel!!.isInactive

    /**
     * Leaving needs an IChannel the user belongs to, while joining needs a Channel the user does
     * not belong to, so a SessionChannel can offer leave but never join; both need an active
     * channel and showBottomButton.
     */
    val canLeaveChannel: Boolean
        get() = currentChannel != null && showBottomButton &&
            currentChannel is IChannel &&
            (currentChannel as IChannel).isMemberOf &&
            !currentChannel!!.isInactive

    val canJoinChannel: Boolean
        get() = currentChannel != null && showBottomButton &&
            currentChannel is Channel &&
            !(currentChannel as Channel).isMemberOf &&
            !currentChannel!!.isInactive

    /**
     * This and nonMemberVisibility are always opposite: a Member profile shows the member rows and
     * hides the channel rows, and any other type does the reverse.
     */
    val memberLayoutVisibility: Int
        get() = if (currentChannel is Member) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Visible only for a Member whose isAdmin is true; a non-Member or a false flag hides it.
     */
    val adminVisibility: Int
        get() {
            val member = currentChannel as? Member
            return if (member?.isAdmin == true) View.VISIBLE else View.GONE
        }

    val memberPriorName: String?
        get() {
            val member = currentChannel as? Member
            return member?.priorName
        }

    val memberSecondaryName: String?
        get() {
            val member = currentChannel as? Member
            return member?.secondaryName
        }

    val nonMemberVisibility: Int
        get() = if (currentChannel is Member) View.GONE else View.VISIBLE

    /**
     * A Member profile gets a fixed resource title, any other channel gets its display name, and a
     * missing channel gives null.
     */
    val title: String?
        get() {
            return if (currentChannel is Member) {
                activity.resources.getString(R.string.profile)
            } else {
                currentChannel?.displayName
            }
        }

    val topic: String?
        get() {
            val channel = currentChannel as? Channel
            return channel?.topic
        }

    /**
     * Reads topic, so only a Channel with a non-empty topic shows the row.
     */
    val topicVisibility: Int
        get() {
            return if (topic.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Uses the same null test as announcementVisibility, so the placeholder carries text exactly
     * when the announcement block is hidden.
     */
    val announcementPlaceholder: String
        get() {
            return if (announcement == null)
                activity.resources.getString(R.string.none)
            else
                ""
        }

    val channelVisibility: Int
        get() = if (currentChannel is Channel) View.VISIBLE else View.GONE

    val announcementVisibility: Int
        get() = if (announcement == null) View.GONE else View.VISIBLE

    /**
     * Each lookup in the chain (announcement, author uid, author member) returns null on a miss.
     * The thumbnail size comes from the avatar view's current width, e.g. 120 gives
     * buildThumbnailUrl(120, 120) appended to the avatar URL; before layout, View.getWidth returns
     * 0.
     */
    val announcementAvatar: Uri?
        get() {
            val announcement = announcement ?: return null
            val uid = announcement.uid ?: return null
            val member = MemberHelper.getMemberById(realm, uid) ?: return null
            val size = binding.avatar.width
            val sizeUrl = AppUtils.buildThumbnailUrl(size, size)
            return UriUtils.parseUri(member.avatarUrl + sizeUrl)
        }

    /**
     * The author is looked up in Realm on every read, so an author missing from the local store
     * gives a null name.
     */
    val announcementAuthorName: String?
        get() {
            val announcement = announcement ?: return null
            val uid = announcement.uid ?: return null
            val member = MemberHelper.getMemberById(realm, uid)
            return member?.priorName
        }

    val announcementAuthorSecondaryName: String?
        get() {
            val announcement = announcement ?: return null
            val uid = announcement.uid ?: return null
            val member = MemberHelper.getMemberById(realm, uid)
            return member?.secondaryName
        }

    /**
     * Formats the announcement's updateTs with a day label, and is null when there is no
     * announcement.
     */
    val announcementTime: String?
        get() {
            val announcement = announcement
            return if (announcement != null)
                TimeFormatter.formatWithDayLabel(activity, announcement.updateTs).toString()
            else
                null
        }

    val announcementContent: String
        get() = announcement?.content ?: ""

    val memberActionVisibility: Int
        get() = if (currentChannel is Member) View.GONE else View.VISIBLE

    /**
     * The count of normal members as text, or an empty string when the channel is not an IChannel
     * or is missing.
     */
    val memberCountText: String
        get() {
            return (currentChannel as? IChannel)?.normalMembers?.size?.toString() ?: ""
        }

    /**
     * Hidden only for a count of exactly "0" or for a Member profile.
     */
    val memberSectionVisibility: Int
        get() {
            val memberCount = memberCountText
            return if (memberCount == "0" || currentChannel is Member) View.GONE else View.VISIBLE
        }

    /**
     * Adds the channel's hubots to the robots stored for this vchannelId, e.g. 2 hubots and 3
     * robots give "5"; a non-IChannel contributes 0 hubots, so the text is never empty.
     */
    val robotCountText: String
        get() {
            val hubotCount = (currentChannel as? IChannel)?.hubots?.size ?: 0
            return (hubotCount + RobotHelper.getRobotsCountByVid(realm, vchannelId)).toString()
        }

    val robotSectionVisibility: Int
        get() {
            val robotCount = robotCountText
            return if (robotCount == "0" || currentChannel is Member) View.GONE else View.VISIBLE
        }

    val sessionVisibility: Int
        get() {
            return if (currentChannel is SessionChannel) View.GONE else View.VISIBLE
        }

    val membersVisibility: Int
        get() = if (currentChannel is Member) View.GONE else View.VISIBLE

    /**
     * No preference means the global-settings label; a preference whose notification value is none
     * of "all", "at" or "no" gives null.
     */
    val notificationLabel: String?
        get() {
            val preference = currentChannel?.preference
            val label = if (preference == null) {
                activity.getString(R.string.keep_global_settings)
            } else {
                when (preference.notification) {
                    "all" -> activity.getString(R.string.all_msgs)
                    "at" -> activity.getString(R.string.at_me)
                    "no" -> activity.getString(R.string.disable)
                    else -> null
                }
            }
            return label
        }

    /**
     * Visible only when a channel exists and is not inactive; a missing channel hides it.
     */
    val inactiveVisibility: Int
        get() {
            return if (currentChannel?.isInactive == false) View.VISIBLE else View.GONE
        }

    /**
     * Membership editing shows only for an active IChannel, and memberOnlyVisibility below shows
     * only for an active Member.
     */
    val membersEditVisibility: Int
        get() {
            return if (currentChannel !is IChannel || currentChannel!!.isInactive)
                View.GONE
            else
                View.VISIBLE
        }

    val memberOnlyVisibility: Int
        get() {
            return if (currentChannel !is Member || currentChannel!!.isInactive)
                View.GONE
            else
                View.VISIBLE
        }

    /**
     * Opens the member profile for this vchannelId with its message button turned off.
     */
    val memberProfileClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openMemberProfile(activity, vchannelId = vchannelId, isShowMessageButton = false)
    }

    val newSessionChannelClickListener = AddMemberClickListener(this)

    val announcementClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openAnnouncement(activity, vchannelId)
    }

    /**
     * The picker lists members whose type field is "normal". A Channel may invite only if the team
     * permission allows it for its private or public kind (false when permission is null), and a
     * SessionChannel always may. The picker still opens when inviting is not allowed, only with
     * Type.None as its invite type.
     */
    val inviteClickListener: View.OnClickListener = View.OnClickListener {
        currentChannel?.let {
            if (it is IChannel) {
                val filter = mapOf(Type.NormalMembers to it.members.where().equalTo(UserFieldKeys.type, "normal"))
                var canInvite = when (it) {
                    is Channel -> {
                        val channelPermission = teamContext.permission
                        if (it.isPrivate) {
                            channelPermission?.enablePrivateChannelInviteKick(it) ?: false
                        } else {
                            channelPermission?.enablePublicChannelInviteKick(it) ?: false
                        }
                    }
                    is SessionChannel -> true
                    else -> false
                }
                // The general channel never allows inviting, whatever the permission says.
                if (VChannel.isGeneral(it)) {
                    canInvite = false
                }
                IVChannelPickerActivity.ParamBuilder()
                    .title(activity.getString(R.string.members))
                    .queryMap(filter)
                    .inviteType(if (canInvite) Type.NormalMembers else Type.None)
                    .targetChannel(it)
                    .needkickOutMember(true)
                    .startActivity(activity)
            }
        }
    }

    /**
     * Builds two queries for the picker: channel members whose type is "hubot", and the robots
     * stored for this vchannelId. Invite permission follows the same Channel and SessionChannel
     * rules as inviteClickListener, without the general-channel check.
     */
    val hubotClickListener: View.OnClickListener = View.OnClickListener {
        currentChannel?.let {
            if (it is IChannel) {
                val hubotFilter = it.members.where().equalTo(UserFieldKeys.type, "hubot")
                val robotFilter = ChannelPickerQueries.buildRobotQuery(realm, vchannelId)
                val filter = mapOf(Type.Hubots to hubotFilter, Type.Robots to robotFilter)
                val canInvite = when (it) {
                    is SessionChannel -> true
                    is Channel -> {
                        val channelPermission = teamContext.permission
                        if (it.isPrivate) {
                            channelPermission?.enablePrivateChannelInviteKick(it) ?: false
                        } else {
                            channelPermission?.enablePublicChannelInviteKick(it) ?: false
                        }
                    }
                    else -> false
                }
                IVChannelPickerActivity.ParamBuilder()
                    .title(activity.getString(R.string.robots))
                    .queryMap(filter)
                    .inviteType(if (canInvite) Type.Hubots else Type.None)
                    .targetChannel(it)
                    .needkickOutMember(true)
                    .startActivity(activity)
            }
        }
    }

    val messagesClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openMessages(activity, vchannelId)
    }

    val announcementEditClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openMessages(activity, vchannelId)
    }

    val pinMessagesClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openPinMessage(activity, vchannelId)
    }

    /**
     * Opens search with empty keywords, limited to this conversation and to member messages,
     * without the advanced filter.
     */
    val searchClickListener: View.OnClickListener = View.OnClickListener {
        SearchActivity.ParamsBuilder()
            .keywords("")
            .receiver(vchannelId)
            .searchType(SearchFilter.typeMember)
            .showAdvancedFilter(false)
            .startActivity(activity)
    }

    /**
     * Same scope as searchClickListener but searching files and without a search view.
     */
    val filesClickListener: View.OnClickListener = View.OnClickListener {
        SearchActivity.ParamsBuilder()
            .keywords("")
            .receiver(vchannelId)
            .searchType(SearchFilter.typeFile)
            .showAdvancedFilter(false)
            .needSearchView(false)
            .startActivity(activity)
    }

    /**
     * Does nothing for a channel that is not an IChannel, such as a Member profile.
     */
    val notificationSettingsClickListener: View.OnClickListener = View.OnClickListener {
        if (currentChannel is IChannel) {
            IntentLauncher.openChannelNotificationSetting(activity, vchannelId)
        }
    }

    val closeClickListener: View.OnClickListener = View.OnClickListener {
        activity.finish()
    }

    /**
     * A non-zero response code is only logged and the screen stays open; code 0 opens the messages
     * of the vchannelId returned by the server and then closes this screen.
     */
    @SuppressLint("CheckResult")
    val joinClickListener: View.OnClickListener = View.OnClickListener {
        teamContext.snitchClient.pensieve.joinChannel(vchannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.code != 0) {
                    timber.log.Timber.e("error joining channel: ${it.result.vchannelId}. Code: ${it.code}")
                } else {
                    IntentLauncher.openMessages(activity, it.result.vchannelId, null)
                    activity.finish()
                }
            }, Consumer { ReportJoinChannelError(it) })
    }

    /**
     * A missing vchannelId extra ends the call without opening anything.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        // 1001 is the request code used when opening the convert-to-channel screen
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val newVchannelId = intent.getStringExtra("vchannelId") ?: return
            IntentLauncher.openMessages(activity, newVchannelId)
            activity.finish()
        }
    }

    /**
     * Reads through currentChannel, so once the channel object has become invalid this removes
     * nothing. It removes all listeners on these objects, not only the ones init added.
     */
    fun removeChangeListeners() {
        currentChannel?.removeAllChangeListeners()
        (currentChannel as? IChannel)?.apply {
            normalMembers.removeAllChangeListeners()
            hubots.removeAllChangeListeners()
        }
    }

    /**
     * True only for an active, non-general Channel the user is a member of, with a team permission
     * that allows invite/kick for its private or public kind; it is always false for a
     * SessionChannel or a Member. The result decides whether the member grid gets an invite
     * footer.
     */
    private fun canInviteOrKick(): Boolean {
        return teamContext.permission != null &&
            currentChannel != null &&
            !(currentChannel is Channel && VChannel.isGeneral(currentChannel!!))
            && currentChannel is Channel &&
            (currentChannel as Channel).isMemberOf &&
            !currentChannel!!.isInactive &&
            if ((currentChannel as Channel).isPrivate)
                teamContext.permission!!.enablePrivateChannelInviteKick(currentChannel as Channel)
            else
                teamContext.permission!!.enablePublicChannelInviteKick(currentChannel as Channel)
    }

    /**
     * Returns false, showing no menu, when the channel or team permission is missing or the
     * profile is a Member. For any other channel type the menu is inflated and the items are shown
     * or hidden per type; a type that is neither Channel nor SessionChannel keeps the menu file's
     * defaults.
     */
    fun createChannelMenu(menuInflater: MenuInflater, menu: Menu): Boolean {
        currentChannel ?: return false
        val permission = teamContext.permission ?: return false

        if (currentChannel is Member) return false
        val isInactive = currentChannel?.isInactive ?: false
        menuInflater.inflate(R.menu.menu_channel_info_new, menu)
        val exit = menu.findItem(R.id.action_exit_channel)
        val edit = menu.findItem(R.id.action_edit_channel)
        val convert = menu.findItem(R.id.action_convert_session_channel)
        val delete = menu.findItem(R.id.action_delete_channel)

        val deleteTitle = delete.title
        val s = SpannableString(deleteTitle)
        // The span covers the whole title, from 0 to its length, so the entire delete label is
        // drawn red.
        s.setSpan(ForegroundColorSpan(Color.RED), 0, s.length, 0)
        delete.title = s

        val transfer = menu.findItem(R.id.action_transfer_owner)
        val archive = menu.findItem(R.id.action_archive_channel)
        val unarchive = menu.findItem(R.id.action_unarchive)

        when (currentChannel) {
            is Channel -> {
                // Exit here excludes the general channel by comparing its name, while other checks
                // in this class use VChannel.isGeneral.
                exit.isVisible = (currentChannel as Channel).isMemberOf &&
                    !isInactive && currentChannel?.name != "general"
                edit.isVisible = permission.enableEditChannelInfos(currentChannel as Channel)
                convert.isVisible = false
                delete.isVisible = permission.enableDeleteChannel(currentChannel as Channel)
                transfer.isVisible = permission.enableTransformOwner(currentChannel as Channel)
                archive.isVisible = permission.enableArchiveChannel(currentChannel as Channel)
                unarchive.isVisible = permission.enableUnArchiveChannel(currentChannel as Channel)
            }
            is SessionChannel -> {
                // For a session channel, editing and deleting are always offered, while ownership
                // transfer and archiving never are.
                exit.isVisible = (currentChannel as SessionChannel).isMemberOf
                edit.isVisible = true
                convert.isVisible = permission.enableConvertSessionChannel((currentChannel as SessionChannel).uid)
                delete.isVisible = true
                transfer.isVisible = false
                archive.isVisible = false
                unarchive.isVisible = false
            }
        }
        return true
    }

    /**
     * Returns true for every recognised id, even when a type check skips the dialog; an unknown id
     * returns false. The edit branch returns whatever the launcher returns.
     */
    @SuppressLint("CheckResult")
    fun onChannelMenuItemSelected(menuItem: MenuItem): Boolean {
        val channel = currentChannel ?: return false
        when (menuItem.itemId) {
            R.id.action_archive_channel -> {
                if (currentChannel is Channel) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.archive_confirm_title)
                        .setMessage(R.string.archive_confirm_text)
                        .setPositiveButton(R.string.yes) { _, _ -> archiveChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            }
            R.id.action_unarchive -> {
                if (currentChannel is Channel) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.unarchive_confirm_title)
                        .setPositiveButton(R.string.yes) { _, _ -> unarchiveChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            }
            R.id.action_convert_session_channel -> {
                if (channel is SessionChannel) {
                    // Null member ids are dropped before launching; request code 1001 is the one
                    // onActivityResult checks for.
                    val sessionChannelId = (currentChannel as? SessionChannel)?.id ?: return false
                    val memberIds = ArrayList<String>()
                    channel.members
                        .map { it.id }
                        .filterNotNull()
                        .forEach { memberIds.add(it) }
                    IntentLauncher.openConvertToChannel(activity, sessionChannelId, memberIds, 1001)
                }
            }
            R.id.action_delete_channel -> {
                if (currentChannel is Channel) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.confirm_delete)
                        .setMessage(R.string.delete_delete_text)
                        .setPositiveButton(R.string.yes) { _, _ -> deleteChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                } else if (currentChannel is SessionChannel) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.confirm_delete)
                        .setMessage(R.string.delete_delete_text)
                        .setPositiveButton(R.string.yes) { _, _ -> archiveSessionChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            }
            R.id.action_edit_channel -> {
                return if (currentChannel is Channel) {
                    IntentLauncher.openEditChannel(activity, vchannelId)
                } else {
                    IntentLauncher.openEditSessionChannel(activity, vchannelId)
                }
            }
            R.id.action_exit_channel -> {
                if (currentChannel is Channel) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.exit_confirm_title)
                        .setMessage(R.string.exit_confirm_text)
                        .setPositiveButton(R.string.yes) { _, _ -> leaveChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.exit_confirm_title)
                        .setMessage(R.string.exit_confirm_text)
                        .setPositiveButton(R.string.yes) { _, _ -> leaveSessionChannel() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                }
            }
            // Opens a single-pick picker over the channel's normal members, excluding the current
            // user by id, and hands the pick to TransferOwnerCallback.
            R.id.action_transfer_owner -> {
                if (channel is IChannel) {
                    val filter = mapOf(
                        Type.NormalMembers to channel.normalMembers
                            .where()
                            .notEqualTo(UserFieldKeys.id, teamContext.uid)
                    )
                    IVChannelPickerActivity.ParamBuilder()
                        .title(activity.getString(R.string.members))
                        .pickMode(PickMode.Single)
                        .queryMap(filter)
                        .inviteType(Type.NormalMembers)
                        .targetChannel(channel)
                        .startActivity(activity, TransferOwnerCallback(channel))
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Only the first picked entry is used. The picked item's vchannelId is resolved to a Member in
     * Realm, and an empty pick or an unknown member sends nothing. Success shows a toast.
     */
    private inner class TransferOwnerCallback(private val ivchannel: IVChannel) : (ArrayList<IVChannel>) -> Unit {
        override fun invoke(it: ArrayList<IVChannel>) {
            if (!it.isEmpty()) {
                val member = MemberHelper.getMemberByVid(realm, it[0].vchannelId) ?: return
                teamContext.snitchClient.pensieve.transferChannelOwner(ivchannel.id, member.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show() },
                        Consumer { ReportTransferOwnerError(it) }
                    )
            }
        }
    }

    /**
     * Success and failure handling go to the consumer objects; the success consumer is given this
     * view model.
     */
    @SuppressLint("CheckResult")
    private fun archiveChannel() {
        teamContext.snitchClient.pensieve.archiveChannel(vchannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ArchiveChannelConsumer(this), ArchiveErrorConsumer)
    }

    private fun unarchiveChannel() {
        teamContext.snitchClient.pensieve.unarchiveChannel(vchannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UnarchiveChannelConsumer(this),
                Consumer { ReportUnarchiveChannelError(it) }
            )
    }

    /**
     * Sends the request only when the current channel is a SessionChannel with a non-null id.
     */
    @SuppressLint("CheckResult")
    private fun archiveSessionChannel() {
        (currentChannel as? SessionChannel)?.id?.let { id ->
            teamContext.snitchClient.pensieve.archiveSessionChannel(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArchiveSessionConsumer(this), SessionArchiveErrorConsumer)
        }
    }

    /**
     * Sends the request only for a Channel with a non-null id; success only shows a toast, and any
     * closing of the screen comes from the Realm listener in init.
     */
    private fun deleteChannel() {
        (currentChannel as? Channel)?.id?.let { channel ->
            teamContext.snitchClient.pensieve.deleteChannel(channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show()
                    },
                    Consumer { ReportDeleteChannelError(it) }
                )
        }
    }

    /**
     * The uid comes from whichever of Channel or SessionChannel the object is. When it equals the
     * current user's uid, a toast is shown and no request is sent. On code 0 the channel name is
     * shown and the screen goes back; other codes do nothing.
     */
    @SuppressLint("CheckResult")
    private fun leaveChannel() {
        val memberId = (currentChannel as? Channel)?.uid ?: (currentChannel as? SessionChannel)?.uid
        if (memberId == teamContext.uid) {
            Toast.makeText(activity, R.string.none, Toast.LENGTH_SHORT).show()
            return
        }

        teamContext.snitchClient.pensieve.leaveChannel(vchannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.toast_exit_channel, currentChannel?.name),
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.onBackPressed()
                    }
                },
                UnarchiveErrorConsumer
            )
    }

    /**
     * Same flow as leaveChannel for a SessionChannel with a non-null id, without the uid check.
     */
    @SuppressLint("CheckResult")
    private fun leaveSessionChannel() {
        (currentChannel as? SessionChannel)?.id?.let { channel ->
            teamContext.snitchClient.pensieve.leaveSessionChannel(channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        if (it.code == 0) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.toast_exit_channel, currentChannel?.name),
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.onBackPressed()
                        }
                    },
                    SessionUnarchiveErrorConsumer
                )
        }
    }

    /**
     * The request type follows the runtime type: Channel gives "channel", SessionChannel gives
     * "session_channel", and anything else, a Member included, gives "user". On failure the switch
     * is set back off and the error is reported.
     */
    @SuppressLint("CheckResult")
    private fun starChannel() {
        val channelType = when (currentChannel) {
            is Channel -> "channel"
            is SessionChannel -> "session_channel"
            else -> "user"
        }
        currentChannel?.id?.let {
            teamContext.snitchClient.pensieve.starFileOrVChannel(channelType, it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { binding.pinSwitch.isChecked = true },
                    Consumer { error ->
                        binding.pinSwitch.isChecked = false
                        ToastErrorHandler.reportError(error)
                    }
                )
        }
    }

    /**
     * Needs an existing starId; without one no request is sent. On failure the switch is set back
     * on.
     */
    @SuppressLint("CheckResult")
    private fun removeStar() {
        currentChannel?.starId?.let {
            teamContext.snitchClient.pensieve.removeStar(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { binding.pinSwitch.isChecked = false },
                    Consumer { error ->
                        binding.pinSwitch.isChecked = true
                        ToastErrorHandler.reportError(error)
                    }
                )
        }
    }

    /**
     * The user_ids array holds uid, then vid, then the ids of the picked channels in order, e.g.
     * uid "a", vid "b" and picks "c" and "d" give {"user_ids":["a","b","c","d"]}; the fold only
     * appends to the same array. On code 0 the result is stored in Realm, and the messages screen
     * opens only when the stored channel is non-null.
     */
    @SuppressLint("CheckResult")
    fun createSessionChannel(uid: String, vid: String, ivchannels: ArrayList<IVChannel>) {
        val jsonArray = JsonArray().apply {
            add(uid)
            add(vid)
            if (!ivchannels.isEmpty()) {
                ivchannels.map { it.id }
                    .fold(this, { acc, i -> acc.add(i); acc })
            }
        }
        val params = JsonObject().apply {
            add("user_ids", jsonArray)
        }
        teamContext.snitchClient.pensieve.createSessionChannel(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    if (it.code == 0) {
                        val channel = SessionChannelHelper
                            .addOrUpdateSessionChannelWithMapDatas(realm, it.result)
                        Toast.makeText(activity, R.string.new_succeed, Toast.LENGTH_SHORT).show()
                        channel?.run {
                            IntentLauncher.openMessages(activity, vchannelId)
                        }
                    } else {
                        Toast.makeText(activity, R.string.new_failed, Toast.LENGTH_SHORT).show()
                    }
                },
                Consumer { ReportCreateSessionChannelError(it) }
            )
    }

    /**
     * Each call builds a new adapter from the lists as they are at that moment; a missing channel
     * or a non-IChannel gives null.
     */
    fun createHubotsAdapter(): ChannelProfileMembersAdapter? {
        return currentChannel?.run {
            buildHubotsAdapter(this)
        }
    }

    /**
     * Hubots come first, then the robots stored for the channel, capped at ten items; e.g. 7
     * hubots and 5 robots give 12 items, trimmed to all 7 hubots and the first 3 robots, which
     * fill two rows of five.
     */
    private fun buildHubotsAdapter(channel: IVChannel): ChannelProfileMembersAdapter? {
        if (channel is IChannel) {
            val result = channel.hubots.fold(mutableListOf<ChannelProfileMembersAdapter.MemberItem>(), { memberList, member ->
                memberList.add(ChannelProfileMembersAdapter.MemberItem(member, null))
                memberList
            }).apply {
                val robots = RobotHelper.getRobotsByVid(realm, channel.vchannelId)
                robots.fold(this, { robotList, robot ->
                    robotList.add(ChannelProfileMembersAdapter.MemberItem(null, robot))
                    robotList
                })
            }.run {
                if (this.size >= 10) {
                    this.subList(0, 10)
                } else {
                    this
                }
            }

            return ChannelProfileMembersAdapter(activity, null).also {
                it.setNewData(result)
            }
        }
        return null
    }

    @SuppressLint("CheckResult", "InflateParams")
    fun createMembersAdapter(): ChannelProfileMembersAdapter? {
        return currentChannel?.run {
            buildMembersAdapter(this)
        }
    }

    /**
     * Shows at most nine members. When canInviteOrKick is true and the current user is a known
     * non-visitor, an inflated footer that starts the invite flow is passed to the adapter, so
     * nine members plus the footer make two full rows of five. Otherwise the adapter gets only the
     * members.
     */
    private fun buildMembersAdapter(channel: IVChannel): ChannelProfileMembersAdapter? {
        (channel as? IChannel)?.run {
            val normalMembers = if (normalMembers.size <= 9)
                this.normalMembers
            else
                this.normalMembers.subList(0, 9)
            val memberList = normalMembers
                .map { ChannelProfileMembersAdapter.MemberItem(it, null) }
            if (canInviteOrKick()) {
                val self = teamContext.self
                val headerAndFooterView = if (self != null && !self.isVisitor) {
                    (LayoutInflater.from(this@ChannelProfileViewModel.activity).inflate(
                        R.layout.item_channel_member_footer,
                        null,
                        false
                    )).apply {
                        setOnClickListener(InviteMembersClickListener(this@ChannelProfileViewModel, channel))
                    }
                } else {
                    null
                }
                return ChannelProfileMembersAdapter(activity, headerAndFooterView).also {
                    it.setNewData(memberList)
                }
            }
            return ChannelProfileMembersAdapter(activity).also {
                it.setNewData(memberList)
            }
        }
        return null
    }
}
