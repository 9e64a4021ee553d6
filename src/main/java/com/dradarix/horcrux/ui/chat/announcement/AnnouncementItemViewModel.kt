/*
 * Supplies data-binding values for one announcement shown inside an AlertDialog. The author, name,
 * content and formatted update time are read once when the object is built, so later Realm changes
 * do not show up in them. Clicking marks the announcement's channel as read on the server through
 * the team's snitch client. The dialog is dismissed once that call completes. On an error a toast
 * is reported and the dialog stays open, because doOnComplete does not run for an error.
 */
package com.dradarix.horcrux.ui.chat.announcement

import android.app.AlertDialog
import android.databinding.BaseObservable
import android.net.Uri
import android.view.View
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.databinding.AnnouncementItemBinding
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.TimeFormatter
import com.dradarix.nagini.utils.UriUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm

class AnnouncementItemViewModel(
        private val dialog: AlertDialog,
        private val vchannelId: String,
        private val announcement: Announcement,
        private val binding: AnnouncementItemBinding,
        private val realm: Realm) : BaseObservable() {
    private var member: Member? = MemberHelper.getMemberById(realm, announcement.uid)
    /**
     * If no member is found, the name becomes an empty string rather than null.
     */
    private val name: String? = member?.name ?: ""
    private val content: String? = announcement.content
    private val updateTime: String? =
        TimeFormatter.formatWithDayLabel(dialog.context, announcement.updateTs).toString()
    private val clickListener = View.OnClickListener {
        // Clicks after the dialog has closed are ignored, so no further read-mark requests are
        // sent.
        if (!dialog.isShowing) {
            return@OnClickListener
        }

        val teamContext = TeamContext.current() ?: return@OnClickListener
        // The read timestamp is the device clock at click time, not the announcement's updateTs.
        val updateTs = System.currentTimeMillis()
        teamContext.snitchClient
            .pensieve
            .markAnnouncementReadTs(announcement.channelId, updateTs)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dialog.dismiss() }
            .subscribe(
                Consumer<SnitchResponseModel.AnnouncementResponse> {
                    // No need to process.
                },
                Consumer<Throwable> { ToastErrorHandler.reportError(it) }
            )
    }

    fun getAvatarUri(): Uri? {
        val member = this.member
        if (member != null) {
            // The avatar view's width is read when binding evaluates this getter. Before layout it
            // is 0, and that 0 is passed to the thumbnail builder.
            val avatarSize = binding.avatar.width
            val thumb = AppUtils.buildThumbnailUrl(avatarSize, avatarSize)
            val fullAvatarUrl = member.avatarUrl + thumb

            return UriUtils.parseUri(fullAvatarUrl)
        }
        return null
    }

    fun getName(): String? {
        return this.name
    }

    fun getUpdateTime(): String? {
        return this.updateTime
    }

    fun getContent(): String? {
        return this.content
    }

    fun getClickListener(): View.OnClickListener? {
        return this.clickListener
    }

    fun getVchannelId(): String {
        return this.vchannelId
    }
}
