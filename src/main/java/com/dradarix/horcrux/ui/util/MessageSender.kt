/*
 * Sends chat messages from a messages screen (text, slash commands, stickers and files) and
 * resends ones that failed. Every outgoing message is first stored in Realm as a pending Msg. Text
 * and stickers then go through the nimbus client, whose reply swaps the pending record for a
 * server-keyed SENT copy; files go through Uploader, whose result replaces the pending record.
 * Failures set SEND_FAILED, either on the Realm passed in or, via MarkFailedRunnable on the UI
 * thread, on the team's shared main Realm. The only mutable state is one timestamp that throttles
 * text sends.
 */
package com.dradarix.horcrux.ui.util

import android.os.SystemClock
import android.support.annotation.MainThread

import dradarix.com.korealm_lib.checkValid

import com.dradarix.horcrux.command.CommandHandler
import com.dradarix.horcrux.command.CommandUtils
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.net.ConnectionManager
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.uploader.OnError
import com.dradarix.horcrux.uploader.OnUploaded
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageUtils
import com.dradarix.nimbus.NimbusMessageReplyCallback

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import io.realm.exceptions.RealmPrimaryKeyConstraintException

import java.util.UUID

import timber.log.Timber

class MessageSender(private val connectionManager: ConnectionManager,
                    private val activity: MessagesActivity,
                    private val uid: String,
                    private val realm: Realm,
                    private val target: IVChannel,
                    private val uploadListener: OnUploadListener? = null) {

    /**
     * Elapsed-realtime millis of the last accepted onSendText call; starting at 0 lets the first
     * call through.
     */
    private var lastSendTime = 0L

    /**
     * Upload callbacks; only the file path in sendFileMsg calls them, so text and sticker sends
     * never report here.
     */
    interface OnUploadListener {
        fun onUploadError(e: Exception)
        fun onUploadProgress(percent: Double)
        fun onUploadSuccess()
    }

    /**
     * Drops a call made within one second of the previous accepted one: with lastSendTime 5000, a
     * call at 5800 gives 4800 < 5000 and returns, while one at 6000 gives 5000 < 5000, false, and
     * proceeds. The timestamp is updated before the empty check, so an empty text still restarts
     * the window.
     */
    fun onSendText(text: String) {
        if (SystemClock.elapsedRealtime() - 1000 < lastSendTime) {
            return
        }
        lastSendTime = SystemClock.elapsedRealtime()
        if (text.isNotEmpty()) {
            // A leading slash routes the text to command handling instead of sending it directly.
            if (text[0] == '/') {
                onSendCommand(text)
            } else {
                onSendNormalText(text)
            }
        }
    }

    private fun onSendNormalText(textMsg: String) {
        // A fresh UUID is the local key of the pending message; if storing it yields null, nothing
        // is sent.
        val key = UUID.randomUUID().toString()
        val msg = MsgHelper.addOrUpdate(realm, Msg.createMsg(realm, uid, key, target.vchannelId, "normal", textMsg))
        msg?.let { sendMsg(it) }
    }

    fun onSendSticker(sticker: Sticker){
        val pendingMsg = Msg();
        val bearyImage = BearyImage();
        bearyImage.url = sticker.url;
        bearyImage.height = sticker.height;
        bearyImage.width = sticker.width;
        // The text stands in for the image, e.g. a sticker named smile becomes "[smile]"; key and
        // localID share the same UUID.
        pendingMsg.text = String.format("[%s]", sticker.name)
        pendingMsg.image = bearyImage
        pendingMsg.subtype = "sticker"
        pendingMsg.vchannelId = target.vchannelId
        pendingMsg.uid = uid
        pendingMsg.createdTs = System.currentTimeMillis()
        val key = UUID.randomUUID().toString()
        pendingMsg.key = key
        pendingMsg.localID = key
        val msg = MsgHelper.addOrUpdate(realm, pendingMsg)
        msg?.let { sendMsg(it,sticker) }
    }

    fun onSendFiles(compressed: Boolean, filePaths: ArrayList<String>) {
        // Store every pending message first, then start the uploads
        val msgs = filePaths.map { path ->
            MsgHelper.addOrUpdate(realm, Msg.createMsg(realm, uid, UUID.randomUUID().toString(),
                    target.vchannelId, "file", "上传了图片", null, null, FileUtils.getFileName(path),
                    if (compressed) ImageUtils.getCompressedImage(path) else path))
        }
        // Uploads start only after all pending records exist; the first null result ends the loop,
        // so messages after it stay stored without an upload being started.
        for (msg in msgs) {
            if (msg != null) {
                sendFileMsg(msg)
            }else{
                return
            }
        }
    }

    private fun sendFileMsg(msg: Msg) {
        // Each write checks isInTransaction because executeTransaction begins a new transaction,
        // which Realm refuses while one is already open on the same thread; this lets the method
        // run from inside or outside a caller's transaction.
        if (realm.isInTransaction) {
            msg.state = MsgState.SENDING
        } else {
            realm.executeTransaction {
                msg.state = MsgState.SENDING
            }
        }

        // An http or https url means the file was already uploaded on an earlier attempt, so a
        // resend only marks the message SENT and skips the upload.
        if (msg.file?.url?.startsWith("http://") == true ||
                msg.file?.url?.startsWith("https://") == true) {
            // is a resend operation, the file has uploaded successfully
            if (realm.isInTransaction) {
                msg.state = MsgState.SENT
                MsgHelper.addOrUpdate(realm, msg)
            } else {
                realm.executeTransaction {
                    msg.state = MsgState.SENT
                    MsgHelper.addOrUpdate(realm, msg)
                }
            }
            return
        }

        // For a pending file message, file.url still holds the local path, which becomes the
        // upload source.
        val uploader = Uploader.createInstance(true).setSnitch(SnitchClient.current())
                .setFilePath(msg.file?.url)

        // Deleting the pending record while the upload runs cancels the upload.
        msg.addChangeListener<Msg> { t, changeSet ->
            if (changeSet?.isDeleted == true) {
                uploader.cancel()
            }
        }

        uploader.setOnProgress { percent -> uploadListener?.onUploadProgress(percent) }
                .setOnUploaded(object : OnUploaded {
                    // The server's returned message, with the file result attached, replaces the
                    // pending one; listeners are removed before deleting so that deletion does not
                    // trigger the cancel listener. If the result has no msg, nothing is written
                    // and success is not reported.
                    override fun run(response: Any?) {
                        val result =
                                (response as SnitchResponseModel.FileResponse).result
                        val uploadedMsg = result.msg
                        if (uploadedMsg != null) {
                            uploadedMsg.file = result
                            if (realm.isInTransaction) {
                                if (msg.isValid) {
                                    msg.removeAllChangeListeners()
                                    msg.deleteFromRealm()
                                }
                                MsgHelper.addOrUpdate(realm, uploadedMsg)
                            } else {
                                realm.executeTransaction {
                                    if (msg.isValid) {
                                        msg.removeAllChangeListeners()
                                        msg.deleteFromRealm()
                                    }
                                    MsgHelper.addOrUpdate(realm, uploadedMsg)
                                }
                            }

                            uploadListener?.onUploadSuccess()
                        }
                    }
                })
                .setOnError(object : OnError {
                    // On failure the pending record is kept and marked SEND_FAILED so resendMsg
                    // can retry it; its listener is removed, so a later deletion no longer tries
                    // to cancel this upload.
                    override fun run(e: Exception?) {
                        if (realm.isInTransaction) {
                            if (msg.isValid) {
                                msg.removeAllChangeListeners()
                                msg.state = MsgState.SEND_FAILED
                            }
                        } else {
                            realm.executeTransaction {
                                if (msg.isValid) {
                                    msg.removeAllChangeListeners()
                                    msg.state = MsgState.SEND_FAILED
                                }
                            }
                        }

                        uploadListener?.onUploadError(e!!)
                    }
                }).sendFileMsg(target.vchannelId, msg.file?.filename)
    }

    private fun onSendCommand(msg: String) {
        val parsedCommand = CommandUtils.parseCommand(msg)
        // When performCommand returns false, the whole text, slash included, is sent as an
        // ordinary message.
        if (!CommandHandler.performCommand(activity, target, parsedCommand)) {
            onSendNormalText(msg)
        }
    }

    /**
     * The connection and client checks come before the SENDING write, so an offline send moves
     * straight to SEND_FAILED on the UI thread. Unlike sendFileMsg, this always opens its own
     * transaction, so it must not be called inside one.
     */
    fun sendMsg(msg: Msg,sticker: Sticker? = null) {

        if (!connectionManager.status.connected.get()) {
            ActivityUtil.runOnUiThread(MarkFailedRunnable(msg))
            return
        }
        val nimbusClient = connectionManager.bcNimbusClient

        if (nimbusClient == null) {
            ActivityUtil.runOnUiThread(MarkFailedRunnable(msg))
            return
        }
        realm.executeTransaction {
            msg.state = MsgState.SENDING
        }
        nimbusClient.sendMsg(msg,sticker, MessageReplyCallbackImpl(msg))
    }

    fun resendMsg(msg: Msg) {
        // Not valid, ignore.
        if (!msg.checkValid()) return

        // Only SEND_FAILED messages are retried; messages still SENDING or already SENT are just
        // logged.
        if (msg.state != MsgState.SEND_FAILED) {
            Timber.w("no need to resend msg: $msg")
            return
        }

        when (msg.subtype) {
            "normal" -> sendMsg(msg)
            "file" -> sendFileMsg(msg)
            "sticker" -> {
                // A sticker message keeps only the image url, so the Sticker is looked up again by
                // that url; a missing url or sticker logs a warning and sends nothing.
                msg.image?.url?.let { url ->
                    val sticker = StickerHelper.getStickerByUrl(realm, url)
                    sticker?.let {
                        sendMsg(msg,sticker)
                    }?: Timber.w("can't find sticker for url: $url")
                }?:Timber.w("no image url for sticker msg")
            }
            else -> Timber.w("resend msg with wrong subtype ${msg.subtype}")
        }
    }

    /**
     * Writes through the current team's shared main Realm rather than the realm field, and does
     * nothing when there is no current TeamContext.
     */
    internal inner class MarkFailedRunnable(val pendingMsg: Msg) : Runnable {
        @MainThread override fun run() {
            // Not valid, ignore.
            if (!pendingMsg.checkValid())
                return

            TeamContext.current()?.sharedMainRealm?.executeTransaction {
                pendingMsg.state = MsgState.SEND_FAILED
            }
        }
    }

    internal inner class MessageReplyCallbackImpl(private val pendingMsg: Msg) : NimbusMessageReplyCallback {

        /**
         * Either an error or a missing reply map marks the pending message failed.
         */
        override fun onReply(e: Throwable?, messageMap: Map<String, *>?) {
            if (e != null) {
                ActivityUtil.runOnUiThread(MarkFailedRunnable(pendingMsg))
                Timber.e(e)
            } else {
                if (messageMap == null) {
                    ActivityUtil.runOnUiThread(MarkFailedRunnable(pendingMsg))
                    Timber.e("can't find message map")
                    return
                }

                // The server's timestamp and key replace the local ones; these casts throw if the
                // map holds other types.
                val serverTs = messageMap["ts"] as Long
                val serverKey = messageMap["key"] as String

                val scheduler = AndroidSchedulers.mainThread()
                // The swap is run on the main-thread scheduler and blockingGet makes the reply
                // thread wait until it completes.
                Completable.fromAction {
                    val innerRealm = realm
                    realm.executeTransaction {
                        try {
                            if (pendingMsg.isValid) {
                                Timber.d("deleting pending msg '[${pendingMsg.key}]${pendingMsg.text}'")
                                // A detached copy is given the server key, timestamp and SENT
                                // state and saved before the pending record is deleted, so the
                                // message is never absent from Realm.
                                val msgToCopy = innerRealm.copyFromRealm(pendingMsg)
                                msgToCopy.createdTs = serverTs
                                msgToCopy.key = serverKey
                                msgToCopy.state = MsgState.SENT
                                innerRealm.copyToRealmOrUpdate(msgToCopy)
                                pendingMsg.deleteFromRealm()
                            } else {
                                Timber.e("Pending message not found.")
                            }
                        } catch (realmException: RealmPrimaryKeyConstraintException) {
                            Timber.e(realmException)
                            if (pendingMsg.isValid) {
                                Timber.d("deleting pending msg from catch '[${pendingMsg.key}]${pendingMsg.text}'")
                                pendingMsg.deleteFromRealm()
                            } else {
                                Timber.e("Pending message not found from catch.")
                            }
                        }
                    }
                }
                        .subscribeOn(scheduler)
                        .blockingGet()
            }
        }
    }
}
