/*
 * Background service that takes a shared file, shared text or both from an intent and sends them
 * to a channel of the team named in the intent. onHandleIntent starts a file upload and a text
 * send as needed. Each start raises pendingCount and each success or failure lowers it, while the
 * worker thread polls once a second until the count reaches zero, so the service stays alive for
 * the asynchronous callbacks. File progress and completion appear in a notification. On failure
 * the file or text is saved as a local message in the user's Realm.
 */
package com.dradarix.horcrux.uploader

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageCompressor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.UUID

import unnamed.findTeam

class ShareUploadService(name: String = "BearyChat ShareUploadService") : IntentService(name) {

    companion object {
        private const val SHARE_INFO = "share_info"
    }

    /**
     * Carries everything one share needs through the intent. shareText and filePath are each
     * optional, and each one that is non-blank starts its own job.
     */
    data class ShareInfo(
            val subdomain: String,
            val accessToken: String,
            val vchannelId: String,
            val uid: String,

            var shareText: String?,
            var filePath: String?
    ) : Parcelable {

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one side
         * without the other swaps values between fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(subdomain)
            parcel.writeString(accessToken)
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(shareText)
            parcel.writeString(filePath)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShareInfo> {
            override fun createFromParcel(parcel: Parcel): ShareInfo {
                return ShareInfo(parcel)
            }

            override fun newArray(size: Int): Array<ShareInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) { return }

        // The extra must have been stored under SHARE_INFO; a missing intent or extra ends the job
        // with nothing done.
        val shareInfo = intent.getParcelableExtra<ShareInfo>(SHARE_INFO)
        if (shareInfo == null) { return }

        if (!shareInfo.filePath.isNullOrBlank()) {
            beginFileUpload(shareInfo)
        }

        if (!shareInfo.shareText.isNullOrBlank()) {
            beginTextShare(shareInfo)
        }

        // Keep the worker thread alive until every pending share has finished
        while (pendingCount > 0) {
            try {
                // Polls once a second. An interruption is only logged, so the loop keeps waiting
                // until every callback has lowered the count.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                Timber.e(e)
            }
        }
    }

    /**
     * The polling loop reads this without a lock, so it is volatile. Every increment and decrement
     * goes through synchronized on the service, because ++ and -- are not atomic. It can reach 2
     * when one intent carries both a file and text.
     */
    @Volatile
    private var pendingCount = 0

    private fun beginFileUpload(shareInfo: ShareInfo) {
        synchronized(this) {
            pendingCount++
        }
        uploadFile(shareInfo)
    }

    private fun uploadFile(shareInfo: ShareInfo) {
        val notifyIntent = Intent()
        notifyIntent.setClass(applicationContext, HomeActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT means every upload notification reuses the same
        // PendingIntent, which opens HomeActivity.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(applicationContext).apply {
            setContentTitle(applicationContext.getString(R.string.uploading))
                    .setContentText(FileUtils.getFileName(shareInfo.filePath))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(AppContextHolder.applicationContext, R.color.green1))
                    .setSmallIcon(R.drawable.ic_notification_bar)
        }

        // The uptime in milliseconds is truncated to Int and used as the id, so uploads started at
        // different moments get separate notifications.
        val notificationId = SystemClock.elapsedRealtime().toInt()

        TeamManager.globalRealmInstance().use { realm ->
            val currentTeam = realm.findTeam(shareInfo.subdomain)
            if (currentTeam != null) {
                Uploader.create(true, shareInfo.subdomain, currentTeam.storageInfo)
                        .forPensieve(SnitchClient(shareInfo.subdomain, shareInfo.accessToken).pensieve)
                        .withFilePath(shareInfo.filePath)
                        .withProgressListener {
                            // Progress arrives as a fraction and is scaled to the 0–100 bar, so
                            // 0.42 becomes 42.
                            builder.setProgress(100, (it * 100).toInt(), false)
                            notificationManager.notify(notificationId, builder.build())
                        }
                        .withSuccessListener {
                            // setProgress(0, 0, false) removes the bar, so the finished
                            // notification shows only the completion text.
                            builder.setContentText(applicationContext.getString(R.string.uploading_completed))
                                    .setProgress(0, 0, false)
                            notificationManager.notify(notificationId, builder.build())

                            Toast.makeText(this, R.string.shared_success, Toast.LENGTH_SHORT).show()

                            synchronized(this@ShareUploadService) {
                                pendingCount--
                            }
                        }
                        .withErrorListener {
                            Timber.e(it)
                            // On failure the file is stored locally as a file message that holds a
                            // compressed copy of the image.
                            saveFileMessage(shareInfo)

                            synchronized(this@ShareUploadService) {
                                pendingCount--
                            }
                        }
                        .uploadToChannel(shareInfo.vchannelId, FileUtils.getFileName(shareInfo.filePath))
            } else {
                // No team matches the subdomain, so the count is lowered at once; otherwise the
                // polling loop would never end.
                synchronized(this@ShareUploadService) {
                    pendingCount--
                }
            }
        }
    }

    private fun saveFileMessage(shareInfo: ShareInfo) {
        // Each saved message gets a fresh random UUID as its id, so repeated failures add separate
        // messages instead of overwriting one.
        RealmFactory.getRealmInstance(this@ShareUploadService, shareInfo.uid).use { realm ->
            MsgHelper.addOrUpdate(realm,
                    Msg.createMsg(realm, shareInfo.uid, UUID.randomUUID().toString(), shareInfo.vchannelId,
                            "file", "上传了图片", null, null, FileUtils.getFileName(shareInfo.filePath),
                            ImageCompressor.compressImage(shareInfo.filePath)))
        }
    }

    private fun beginTextShare(shareInfo: ShareInfo) {
        synchronized(this) {
            pendingCount++
        }
        sendShareText(shareInfo)
    }

    /**
     * shareText is non-null here because beginTextShare is only called after the non-blank check
     * in onHandleIntent. The send runs on the IO scheduler, and its result is handled on the main
     * thread.
     */
    private fun sendShareText(shareInfo: ShareInfo) {
        SnitchClient(shareInfo.subdomain, shareInfo.accessToken).pensieve
                .sendMessage(shareInfo.vchannelId, shareInfo.shareText!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    synchronized(this@ShareUploadService) {
                        pendingCount--
                    }
                    Toast.makeText(this, R.string.shared_success, Toast.LENGTH_SHORT).show()
                }, { error ->
                    ToastErrorHandler.reportError(error)
                    // After the error is shown, the failed text is saved locally as a normal
                    // message with the same content.
                    saveTextMessage(shareInfo)

                    synchronized(this@ShareUploadService) {
                        pendingCount--
                    }
                })
    }

    private fun saveTextMessage(shareInfo: ShareInfo) {
        RealmFactory.getRealmInstance(this@ShareUploadService, shareInfo.uid).use { realm ->
            MsgHelper.addOrUpdate(realm,
                    Msg.createMsg(realm, shareInfo.uid, UUID.randomUUID().toString(),
                            shareInfo.vchannelId, "normal", shareInfo.shareText))
        }
    }

}
