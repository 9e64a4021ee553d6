/*
 * Sends chat content to one channel over HTTP for one user. Text goes through the pensieve API of
 * a SnitchClient, and each file goes through Uploader with its own progress notification. Channel,
 * user, subdomain and token are captured once from the task given to the constructor. send then
 * picks a path by the task's subtype and reads only that task's payload. Success shows a toast,
 * and a failed text or file is stored in the user's Realm as a Msg in SEND_FAILED state.
 */
package com.dradarix.horcrux.ui.chat.sender.handler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.sender.task.HttpMsgTask
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageCompressor
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.UUID
import unnamed.findTeam

/**
 * One instance serves one channel and account. Its four fields are fixed at construction and
 * reused by every send, upload and failed-message save.
 */
class HttpMsgHandler {
    private val vchannelId: String
    private val uid: String
    private val subdomain: String
    private val accessToken: String

    /**
     * Only the identity fields are copied here. Payloads such as text or files are read later,
     * from the task handed to send.
     */
    constructor(httpTask: HttpMsgTask.BaseHttpTask) {
        this.vchannelId = httpTask.vchannelId
        this.uid = httpTask.uid
        this.subdomain = httpTask.subdomain
        this.accessToken = httpTask.accessToken
    }

    /**
     * Routes a task by its runtime subtype. A plain BaseHttpTask, or any other subtype, is only
     * logged as a warning and nothing is sent. The channel and token used are this handler's, not
     * the passed task's.
     */
    fun send(task: HttpMsgTask.BaseHttpTask) {
        when (task) {
            is HttpMsgTask.TextTask ->
                sendText(task.text)
            is HttpMsgTask.FilesTask ->
                sendFiles(task.encrypted, task.files)
            else -> Timber.w("http handler can't handle this type task")
        }
    }

    /**
     * Sends asynchronously and returns at once. Results are observed on the main thread because
     * both outcomes show a Toast.
     */
    private fun sendText(text: String) {
        createSnitchClient()
                .pensieve
                .sendMessage(vchannelId, text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessToastConsumer.instance, object : Consumer<Throwable> {
                    // On any error the text is kept locally as a failed message before the error
                    // is reported, so the content is not lost.
                    override fun accept(o: Throwable) {
                        saveFailedText(text)
                        ToastErrorHandler.reportError(o)
                    }
                })
    }

    /**
     * Each path starts its own independent upload and notification. An empty list sends nothing
     * and shows nothing.
     */
    private fun sendFiles(encrypted: Boolean, files: ArrayList<String>) {
        files.forEach { path -> sendFile(encrypted, path) }
    }

    private fun sendFile(encrypted: Boolean, path: String) {
        val intent = Intent()
        intent.setClass(AppContextHolder.applicationContext,
                HomeActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT means every upload notification shares one
        // PendingIntent that opens HomeActivity.
        val pendingIntent = PendingIntent.getActivity(
                AppContextHolder.applicationContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val mNotificationManager =
                AppContextHolder.applicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(
                AppContextHolder.applicationContext, "bearychat_notify_channel_group_share")
        notificationBuilder
                .setContentTitle(AppContextHolder.applicationContext.getString(R.string.uploading))
                .setContentText(FileUtils.getFileName(path))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(AppContextHolder.applicationContext, R.color.green1))
                .setSmallIcon(R.drawable.ic_noti_bearychat)
        // Notification channels exist only from Android O. The channel is created if absent, and
        // creating an existing one again is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel = mNotificationManager
                    .getNotificationChannel("bearychat_notify_channel_group_share")
            if (notificationChannel == null) {
                notificationChannel = NotificationChannel("bearychat_notify_channel_group_share",
                        "bearychat_notify_channel_name_share",
                        NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "bearychat_notify_channel_description_share"
                notificationChannel.enableVibration(false)
            }
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        // Elapsed milliseconds since boot, converted to Int, identify this file's notification, so
        // progress and completion updates replace one entry instead of adding new ones.
        val notificationId = SystemClock.elapsedRealtime().toInt()
        // The global Realm is opened only to look up the team for this subdomain, whose storage
        // info configures the upload. If no team matches, the file is skipped: no upload,
        // notification or failed message.
        TeamManager.globalRealmInstance().use { realm ->
            realm.findTeam(subdomain)?.let { team ->
                Uploader
                        .create(true, subdomain, team.storageInfo)
                        .forPensieve(createSnitchClient().pensieve)
                        .withFilePath(path)
                        .withProgressListener { progress ->
                            notificationBuilder
                                    .setProgress(100, (progress * 100).toInt(), false)
                            // Progress is treated as a fraction of 1. For example, 0.425 becomes
                            // 42 of a 100-step bar, and every callback reposts the same
                            // notification id.
                            mNotificationManager.notify(notificationId, notificationBuilder.build())
                        }
                        .withSuccessListener {
                            // Swaps the text to the completed message. setProgress(0, 0, false)
                            // removes the bar from the same notification.
                            notificationBuilder
                                    .setContentText(AppContextHolder.applicationContext.getString(R.string.uploading_completed))
                                    .setProgress(0, 0, false)
                            mNotificationManager.notify(notificationId, notificationBuilder.build())
                            Toast.makeText(
                                    AppContextHolder.applicationContext,
                                    R.string.shared_success, Toast.LENGTH_SHORT
                            ).show()
                        }
                        .withErrorListener {
                            // The failure is only logged at debug level and saved as a failed file
                            // message. The notification is left as last posted.
                            Timber.d(it)
                            saveFailedFile(encrypted, path)
                        }
                        .uploadToChannel(vchannelId, FileUtils.getFileName(path))
            }
        }
    }

    /**
     * Stores the text under a fresh random UUID with type "normal", marked SEND_FAILED, in this
     * user's Realm. The instance is closed by use afterwards.
     */
    private fun saveFailedText(text: String) {
        RealmFactory.getRealmInstance(AppContextHolder.applicationContext, uid)
                .use { realm ->
                    val msg = Msg.createMsg(realm, uid, UUID.randomUUID().toString(), vchannelId,
                            "normal", text)
                    msg.state = MsgState.SEND_FAILED
                    MsgHelper.addOrUpdate(realm, msg)
                }
    }

    /**
     * The flag arrives as the task's encrypted value. When true, the stored path is whatever
     * ImageCompressor.compressImage returns for the original file, and the file name is taken from
     * that path.
     */
    private fun saveFailedFile(compress: Boolean, path: String) {
        RealmFactory.getRealmInstance(AppContextHolder.applicationContext, uid)
                .use { realm ->
                    val filePath = if (compress) ImageCompressor.compressImage(path) else path
                    val msg = Msg.createMsg(realm, uid, UUID.randomUUID().toString(),
                            vchannelId, "file", "upload file", null, null,
                            FileUtils.getFileName(filePath), filePath)
                    msg.state = MsgState.SEND_FAILED
                    MsgHelper.addOrUpdate(realm, msg)
                }
    }

    /**
     * Builds a new client on each call, from the subdomain and token captured at construction.
     */
    private fun createSnitchClient(): SnitchClient = SnitchClient(subdomain, accessToken)

    /**
     * Shared success callback for sendText. It ignores the response content and only shows the
     * shared-success toast.
     */
    private class SuccessToastConsumer<T> : Consumer<T> {
        companion object {
            /**
             * A single instance, typed for Any, so it can be passed as the Consumer for any
             * emitted type.
             */
            val instance = SuccessToastConsumer<Any>()
        }

        // Expects the emitted value to be a SnitchResponseModel.Response. Any other type fails the
        // cast before the toast is shown.
        override fun accept(t: T) {
            showSuccessToast(t as SnitchResponseModel.Response)
        }

        private fun showSuccessToast(response: SnitchResponseModel.Response) {
            Toast.makeText(
                    AppContextHolder.applicationContext,
                    R.string.shared_success, Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object
}
