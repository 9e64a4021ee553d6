/*
 * Decides whether an incoming chat message should produce a system notification, and then posts
 * one with an inline quick-reply action. notifyMessage runs the message through checks on
 * foreground state, self-authorship, do-not-disturb and the channel and account preferences. It
 * then picks a title and text by channel kind and passes them to showMessageNotification. That
 * method runs on the main dispatcher, can download the sender's avatar first, and posts under an
 * id taken from the counter keyed by vchannelId. cancelAllNotifications clears every counter
 * entry, and showReplyResult removes one channel's entry after swapping the reply notification for
 * a result message.
 */
package com.dradarix.horcrux.utility

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.RemoteInput
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.image.loader.ImageLoadCallback
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.utility.badge.BadgeUpdater
import com.dradarix.horcrux.utility.MessageIdCounter as NotificationCounter
import com.dradarix.nagini.utils.TimeFormatter

import timber.log.Timber

import io.realm.Realm

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

object Notifier {

    /**
     * Each guard returns without notifying. The order is: app in foreground, "info" subtype, no
     * current team context, a message from the current user, no self member, active
     * do-not-disturb, and no owning channel.
     */
    fun notifyMessage(context: Context, realm: Realm, msg: Msg, alertOnce: Boolean) {
        if (AppContextHolder.isForeground()) {
            return
        }
        if (msg.subtype == "info") {
            return
        }
        val teamContext = TeamContext.current() ?: return

        if (msg.uid != null && msg.uid == teamContext.uid) { // message sent by self
            return
        }
        val self = teamContext.getSelf(realm) ?: return

        val dnd = self.dnd
        if (dnd != null) {
            // Do-not-disturb suppresses the message when it is switched on manually. It also
            // suppresses it when scheduling is on and the current time falls between dnd.start and
            // dnd.end.
            if (dnd.manualEnabled || (dnd.scheduleEnabled &&
                            TimeFormatter.isInTimeRange(dnd.start, dnd.end))) {
                return
            }
        }

        val channel = msg.fetchOwner(realm) ?: return

        // The global realm is closed by use. The return on a missing team is a non-local return
        // from inline use, so it leaves notifyMessage itself. Because let is not a safe call, a
        // null accountPreference still yields a Triple of three nulls.
        var (accountPrefenrenceNotification, accountPreferenceIsRobotNotification, accountPreferenceIsMobileNotificationMute) = TeamManager.globalRealmInstance().use {
            val team = teamContext.team(it) ?: return
            team.session?.account?.accountPreference.let {
                Triple(it?.notification, it?.isRobotNotification, it?.isMobileNotificationMute)
            }
        }

        // Channel preferences win over account ones field by field. For example, a null channel
        // notification with account "at" gives "at". The robot and mute flags fall back to false
        // when neither level sets them.
        val notification = channel.preference?.notification ?: accountPrefenrenceNotification
        val isRobotNotification = channel.preference?.robotNotification ?: accountPreferenceIsRobotNotification ?: false
        val isMobileNotificationMute = channel.preference?.mobileNotificationMute ?: accountPreferenceIsMobileNotificationMute ?: false

        if (TextUtils.equals(msg.subtype, "robot") && !isRobotNotification) {
            return
        }

        if (TextUtils.equals(notification, "no")) {
            return
        }
        // web and mobile notification mute
        if (isMobileNotificationMute && self.isWebOnline() && !MemberHelper.isMemberDesktopAway(self)) {
            return
        }

        val mentioned = msg.mentioned

        // The && binds tighter than ||, so this notifies for "all", or for "at" when the message
        // mentions the user. With "at" and no mention, or with any other value such as null,
        // nothing is shown.
        if (TextUtils.equals(notification, "all")
                || mentioned
                && TextUtils.equals(notification, "at")) {

            val sender = msg.fetchSender(realm) ?: return

            val name: String?
            val text: String

            // Channel and SessionChannel titles use the channel name and prefix the text with the
            // sender's name. Any other owner uses the sender as the title and the bare message as
            // the text.
            when (channel) {
                is Channel -> {
                    name = channel.name
                    text = "${sender.displayNameWithLimited()}: ${msg.unescapedText}"
                }

                is SessionChannel -> {
                    name = channel.name ?: context.getString(R.string.session_channel_title)
                    text = "${sender.displayNameWithLimited()}: ${msg.unescapedText}"
                }

                else -> {
                    name = sender.displayNameWithLimited()
                    text = msg.unescapedText
                }
            }

            this.showMessageNotification(context,
                    msg.vchannelId,
                    name,
                    text,
                    alertOnce,
                    sender.avatar)
        }
    }


    /**
     * The body runs as a coroutine on the main dispatcher, and the launched Job is what the
     * function returns.
     */
    fun showMessageNotification(context: Context,
                                vchannelId: String,
                                title: String?,
                                content: String,
                                alertOnce: Boolean,
                                avatarUrl: String? = null) = GlobalScope.launch(Dispatchers.Main) {
        delay(0L)

        val intent = Intent(context, MessagesActivity::class.java)
        intent.putExtra("vchannelId", vchannelId)

        // Extras do not distinguish PendingIntents, so the request code is taken from the
        // vchannelId to give each channel its own intent, which FLAG_UPDATE_CURRENT refreshes.
        val pendingIntent = PendingIntent.getActivity(
                context,
                vchannelId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_ONE_SHOT)

        var notifyType = Notification.DEFAULT_SOUND

        if (UserStorage.getSettings().getVibration()) {
            notifyType = notifyType or Notification.DEFAULT_VIBRATE
        }

        // The counter supplies the notification id and the running count for this vchannelId. A
        // count above 1 prefixes the content, so a count of 3 and "hi" gives "(3) hi".
        val idCount = NotificationCounter.nextIdCount(vchannelId)

        val contentWithCount = if (idCount.count > 1)
            "(${idCount.count}) $content"
        else
            content

        // This captures title, contentWithCount, pendingIntent and idCount. It launches its own
        // main-dispatcher coroutine, so when the image callback calls it, posting still happens on
        // the main thread.
        fun buildNotification(avatar: Bitmap?) = GlobalScope.launch(Dispatchers.Main) {
            delay(0L)

            val remoteInput = RemoteInput.Builder("key_reply_message")
                    .setLabel(context.getString(R.string.quick_reply))
                    .build()
            // The reply intent carries the vchannelId and the notification id, which are the
            // values showReplyResult needs to replace this notification later.
            val intent = Intent(context, QuickReplyMessageReceiver::class.java)
            intent.putExtra("key_reply_vchannel_id", vchannelId)
            intent.putExtra("key_reply_notification_id", idCount.id)
            // The notification id as request code keeps each notification's broadcast intent and
            // its extras apart.
            val replyPendingIntent = PendingIntent.getBroadcast(context, idCount.id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val replyAction = NotificationCompat.Action.Builder(R.drawable.ic_notification_bar,
                    context.getString(R.string.quick_reply), replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build()

            // The channel id given here has to match the one created below, or the notification
            // cannot be shown on Android O and later.
            val notificationBuilder = NotificationCompat.Builder(context, "bearychat_notify_channel_group")
                    .setSmallIcon(R.drawable.ic_notification_bar)
                    .setContentTitle(title)
                    .setColor(ContextCompat.getColor(context, R.color.green3))
                    .setContentText(contentWithCount)
                    .setLargeIcon(avatar)
                    .setDefaults(notifyType)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(contentWithCount))
                    .setLights(ContextCompat.getColor(context, R.color.led_color),
                            context.resources.getInteger(R.integer.led_delay),
                            context.resources.getInteger(R.integer.led_interval))
                    .setTicker(contentWithCount)
                    .setPriority(Notification.PRIORITY_MAX)
                    .addAction(replyAction)
                    .setOnlyAlertOnce(alertOnce)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // From Android O, a notification must belong to a channel. An existing channel with
            // this id is reused; otherwise one is created with high importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = manager.getNotificationChannel("bearychat_notify_channel_group") ?:
                        NotificationChannel("bearychat_notify_channel_group",
                                "bearychat_notify_channel_name",
                                NotificationManager.IMPORTANCE_HIGH).apply {
                            description = "bearychat_notify_channel_description"
                            enableVibration(true)
                        }
                manager.createNotificationChannel(notificationChannel)
            }

            val notification = notificationBuilder.build()

            // The badge is updated from the built notification before it is posted.
            BadgeUpdater.updateBadge(context, notification)

            // Posting under idCount.id means a later notification for the same channel replaces
            // this one if the counter returns the same id.
            manager.notify(idCount.id, notification)
        }

        // The avatar arrives asynchronously. A non-Bitmap result or a load error still posts the
        // notification, only without a large icon.
        if (avatarUrl != null) {
            DelegatingImageLoader
                    .downloadImage(context, avatarUrl, object : ImageLoadCallback {

                        override fun onStart() {
                        }

                        override fun onSuccess(resource: Any) {
                            if (resource is Bitmap) {
                                buildNotification(resource)
                            } else {
                                buildNotification(null)
                            }
                        }

                        override fun onError(e: Exception) {
                            buildNotification(null)
                        }
                    })
        } else {
            buildNotification(null)
        }
    }

    fun cancelAllNotifications(context: Context) {
        // Counter entries are cleared before cancelling, so counts begin again for later messages.
        NotificationCounter.clearIdCounts()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Failures from cancelAll are passed to Timber.d and never propagate to the caller.
        try {
            manager.cancelAll()
        } catch (e: Exception) {
            Timber.d(e)
        }

    }

    fun showReplyResult(context: Context, vchannelId: String, notificationId: Int, success: Boolean) {
        // The result notification holds only a small icon and the success or failure text, with no
        // title, action or intent.
        val replyMessage = context.getString(if (success) R.string.reply_success else R.string.reply_failed)
        val activityPendingIntent = NotificationCompat.Builder(context, "bearychat_notify_channel_group")
                .setSmallIcon(R.drawable.ic_notification_bar)
                .setContentText(replyMessage).build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The notification that held the reply action is cancelled and the result posted under
        // its id.
        manager.cancel(notificationId)
        manager.notify(notificationId, activityPendingIntent)
        // The channel's counter entry is dropped once the reply result has been shown.
        NotificationCounter.removeIdCount(vchannelId)
    }
}
