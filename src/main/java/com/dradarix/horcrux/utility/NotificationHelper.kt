/*
 * Decides whether an incoming chat message should raise a system notification and, if so, posts
 * it. notifyIfNeed runs a chain of early returns (app in foreground, info messages, own messages,
 * do-not-disturb, missing owner or team, robot and mute settings, notification level), then builds
 * a title and text and hands them to notify. notify shows one notification per vchannelId, using
 * NotificationID to reuse that channel's id and to prefix the text with a running message count;
 * clear resets those counts and cancels every shown notification.
 */
package com.dradarix.horcrux.utility

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.dradarix.horcrux.BearyChatApp
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.nagini.utils.DateUtils

import io.realm.Realm

import timber.log.Timber

object NotificationHelper {

    fun notifyIfNeed(context: Context, realm: Realm, msg: Msg, alertOnce: Boolean) {

        if (AppContextHolder.isForeground()) {
            return
        }

        if (msg.subtype == "info") {
            return
        }

        val teamContext = TeamContext.current() ?: return

        val uid = teamContext.uid
        val isSelf = msg.uid != null && msg.uid == uid

        if (isSelf) {
            return
        }

        val self = teamContext.getSelf(realm) ?: return

        self.dnd?.let {
            // Do-not-disturb suppresses the notification when it is switched on manually, or when
            // a schedule is enabled and the current time falls between its start and end.
            if (it.manualEnabled || (it.scheduleEnabled && DateUtils.isInTheRangeOfDndSchedule(it.start, it.end))) {
                return
            }
        }

        val owner = msg.fetchOwner(realm) ?: return

        val globalRealm = TeamManager.globalRealmInstance()

        // The global Realm is closed on this failure path and again below once the preferences
        // have been read, so it is not left open past this method.
        val team = teamContext.team(globalRealm) ?: let {
            globalRealm.close()
            return
        }

        val pref = team.session?.account?.accountPreference
        // Per-owner preferences win over the account-wide ones; for the two flags below, a value
        // missing from both falls back to false.
        val notifyType: String? = owner.preference?.notification ?: pref?.notification

        val robotNotification = owner.preference?.robotNotification ?: pref?.isRobotNotification ?: false
        val muteMobileWhenWebOnline = owner.preference?.mobileNotificationMute ?: pref?.isMobileNotificationMute ?: false

        globalRealm.close()

        if (msg.subtype == "robot" && !robotNotification) {
            return
        }

        if (notifyType == "no") {
            return
        }

        if (muteMobileWhenWebOnline && self.isWebOnline()) {
            return
        }

        val mentioned = msg.mentioned

        // notifyType "all" notifies for every message and "at" only when the user is mentioned;
        // any other value, including null, posts nothing.
        if (notifyType == "all" || (mentioned && notifyType == "at")) {
            msg.fetchSender(realm)?.let {
                val title: String?
                val notificationText: String
                // Channels use their name as the title with the sender prefixed to the text;
                // unnamed session channels fall back to a string resource; any other owner uses
                // the sender as the title.
                if (owner is Channel) {
                    title = owner.name
                    notificationText = it.displayNameWithLimited() + ": " + msg.unescapedText

                } else if (owner is SessionChannel) {
                    title = owner.name ?: context.getString(R.string.session_channel_title)
                    notificationText = it.displayNameWithLimited() + ": " + msg.unescapedText

                } else {
                    title = it.displayNameWithLimited()
                    notificationText = msg.unescapedText
                }

                notify(context, msg.vchannelId, title, notificationText, alertOnce)
            }
        }
    }

    fun notify(context: Context, vchannelId: String, title: String?, content: String, alertOnce: Boolean) {

        val resultIntent = Intent(context, MessagesActivity::class.java)
        resultIntent.putExtra("vchannelId", vchannelId)

        // The request code is derived from vchannelId, so each channel gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes that channel's intent.
        val pendingIntent = PendingIntent.getActivity(
                context,
                vchannelId.hashCode(),
                resultIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // Sound is always on; vibration is added only when the stored vibration setting is
        // enabled.
        var notifyType = NotificationCompat.DEFAULT_SOUND
        if (PreferenceStorage.shared.vibration) {
            notifyType = notifyType or NotificationCompat.DEFAULT_VIBRATE
        }

        val idCount = NotificationID.nextIDCount(vchannelId)

        // Because each channel keeps the same id, a third message replaces the earlier
        // notification and reads "(3) text"; the first shows the text alone.
        val notificationText = if (idCount.count > 1) "(" + idCount.count + ") " + content else content

        val mBuilder = NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(context, R.color.green1))
                .setContentText(notificationText)
                .setDefaults(notifyType)
                .setLights(ContextCompat.getColor(context, R.color.led_color),
                        context.resources.getInteger(R.integer.led_delay),
                        context.resources.getInteger(R.integer.led_interval))
                .setTicker(notificationText)
                .setOnlyAlertOnce(alertOnce)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyMgr.notify(idCount.id, mBuilder.build())
    }

    fun clear(context: Context) {
        NotificationID.clear()

        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Failures from cancelAll are logged instead of thrown, so the counts cleared above stay
        // cleared.
        try {
            notifyMgr.cancelAll()
        } catch (e: Exception) {
            Timber.e(e)
        }

    }
}
