/*
 * Backs the announcement detail page. At construction it loads the channel by its vchannel id,
 * takes the channel's current announcement and registers a Realm change listener. That listener
 * refreshes the page, or finishes the activity when the channel is deleted or invalid. Getters
 * compute avatar, names, update time and content from the current announcement and its author each
 * time binding calls them, so every notifyChange re-evaluates them. Menu handling opens the
 * editor, asks before deleting, or finishes on home. The owner must call releaseListener to detach
 * from the channel.
 */
package com.dradarix.horcrux.ui.chat.announcement

import android.app.Activity
import android.databinding.BaseObservable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.AnnouncementHelper
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.AnnouncementDetailBinding
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.TimeFormatter
import com.dradarix.nagini.utils.UriUtils
import android.support.v7.app.AlertDialog
import dradarix.com.korealm_lib.isValidRealmModel
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmObjectChangeListener

class AnnouncementPageViewModel(
        private val activity: Activity,
        private val vchannelId: String,
        private val binding: AnnouncementDetailBinding,
        private val realm: Realm) : BaseObservable() {
    private var channel: Channel? = null
    private var announcement: Announcement? = null
    var title: String? = null
    private var subtitle: String? = null
    private var visibility: Int = View.VISIBLE

    init {
        channel = ChannelHelper.getChannelByVid(realm, vchannelId)
        title = ""
        subtitle = ""
        visibility = View.GONE

        val channel = this.channel

        // With no channel no listener is added and announcement stays null. The text getters then
        // return empty strings or null, and getVisibility returns VISIBLE.
        if (channel != null) {
            updateAnnouncement(channel.announcement)

            RealmObject.addChangeListener(channel, RealmObjectChangeListener<Channel> { t, changeSet ->
                val deleted = changeSet?.isDeleted
                // A deleted or invalid Realm object cannot have its fields read, so the page
                // closes before touching t.announcement.
                if (deleted == true || !t.isValidRealmModel()) {
                    activity.finish()
                    return@RealmObjectChangeListener
                }

                // Each channel change notifies twice: once here with the previous announcement,
                // then again inside updateAnnouncement with the new one.
                notifyChange()
                updateAnnouncement(t.announcement)
            })
        }
    }

    private fun updateAnnouncement(ann: Announcement?) {
        announcement = ann
        notifyChange()
    }

    fun releaseListener() {
        // Removes every change listener on this channel object, not only the one added in init.
        channel?.removeAllChangeListeners()
    }

    private fun getMember(): Member? {
        if (announcement != null) {
            // The author is looked up again on every call, so each of the avatar and name getters
            // queries the Realm separately.
            return MemberHelper.getMemberById(realm, announcement!!.uid)
        } else {
            return null
        }
    }

    fun getAvatarUri(): Uri? {
        val member = getMember()
        if (member != null) {
            // Like the item view model, this uses the avatar view's current width, which is 0
            // before layout.
            val avatarSize = binding.avatar.width
            val thumb = AppUtils.buildThumbnailUrl(avatarSize, avatarSize)
            val fullAvatarUrl = member.avatarUrl + thumb

            return UriUtils.parseUri(fullAvatarUrl)
        }
        return null
    }

    fun getSecondaryName(): String {
        val member = getMember()
        // A missing member or missing secondaryName both give an empty string.
        return if (member != null && member!!.secondaryName != null) {
            member!!.secondaryName!!
        } else {
            ""
        }
    }

    fun getPriorName(): String {
        val member = getMember()
        return if (member != null && member!!.priorName != null) {
            member!!.priorName!!
        } else {
            ""
        }
    }

    fun getUpdateTime(): String? {
        // Null when there is no announcement; otherwise the updateTs is formatted with a day label
        // for the activity's context.
        return if (announcement != null) TimeFormatter.formatWithDayLabel(activity, announcement!!.updateTs).toString() else null
    }

    fun getContent(): String {
        return if (announcement != null && announcement!!.content != null) announcement!!.content!! else ""
    }

    fun getVisibility(): Int {
        // The result is the reverse of whether an announcement exists: VISIBLE when there is none,
        // GONE when one is present.
        return if (announcement == null)
            View.VISIBLE
        else
            View.GONE
    }

    fun onMenuItemSelected(item: MenuItem?): Boolean {
        // A null item or any other id gives false, and AnnouncementActivity returns that directly.
        return when (item?.itemId) {
            R.id.edit -> {
                openEditor()
                true
            }
            R.id.delete -> {
                showDeleteDialog()
                true
            }
            android.R.id.home -> {
                activity.finish()
                true
            }
            else -> false
        }
    }

    val vchannel: String
        get() = vchannelId

    private fun openEditor() {
        IntentLauncher.openEditAnnouncement(activity, vchannelId)
    }

    private fun showDeleteDialog() {
        // No confirmation is shown when there is nothing to delete.
        if (announcement == null) {
            return
        }

        AlertDialog.Builder(activity, R.style.GreenDialog)
            .setMessage(R.string.delete_ann)
            .setPositiveButton(R.string.yes) { dialog, which ->
                deleteAnnouncement()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    private fun deleteAnnouncement() {
        // Nothing here refreshes the page. Any update after deletion depends on the channel
        // listener registered in init firing.
        AnnouncementHelper.deleteAnnByChannelId(realm, vchannelId)
    }

}
