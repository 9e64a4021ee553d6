/*
 * Turns outgoing chat tasks for one channel (plain text, slash commands, local files, stickers and
 * resends) into stored Msg records and sends them out. Each path first creates or finds a Msg in
 * Realm under a random UUID key. It then hands the Msg to the connection's nimbus client or, for
 * files, to the Uploader. The record moves to SENDING or SEND_FAILED through markSending and
 * markFailed. The reply and upload callbacks open their own realm and replace the pending record
 * with one carrying the server's key. Every write helper checks isInTransaction because Realm does
 * not allow nested write transactions, so callers may or may not already hold one.
 */
package com.dradarix.horcrux.ui.chat.sender.handler

import android.content.Context
import android.os.SystemClock
import android.webkit.MimeTypeMap
import dradarix.com.korealm_lib.isValidRealmModel
import timber.log.Timber
import com.dradarix.horcrux.R
import com.dradarix.horcrux.command.CommandExecutor
import com.dradarix.horcrux.command.CommandParser
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.StickerHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask.BaseNimbusTask
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask.FilesTask
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask.MsgStickerTask
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask.ReSendTask
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask.TextTask
import com.dradarix.horcrux.uploader.ErrorListener
import com.dradarix.horcrux.uploader.SuccessListener
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.ImageCompressor
import com.dradarix.nimbus.ReplyCallback
import io.realm.Realm
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import java.io.File
import java.util.UUID

/**
 * 负责把消息通过合适的方式发送出去
 */
class MsgSendHandler(private val teamContext: TeamContext,
                     private val vchannelId: String,
                     private val uid: String) {

    // When the last text went out; a second before the clock's start means none yet.
    private var lastSendTime: Long = -1000

    /**
     * Picks a handler by task type inside one realm that use closes when the block ends. Because
     * use is inline, the early return for empty text leaves sendTask itself and still closes the
     * realm. Managed Msg objects passed down are therefore only usable during this call, and the
     * async callbacks reopen a realm.
     */
    fun sendTask(context: Context, task: BaseNimbusTask) {
        teamContext.realmInstance().use { realm ->
            when (task) {
                is TextTask -> {
                    val text = task.text
                    if (text.isEmpty()) {
                        return
                    }
                    // Text such as "/help" goes to the command path. It is sent as ordinary text
                    // only when no command consumes it.
                    if (text[0] == '/') {
                        sendTextOrCommand(realm, context, text)
                    } else {
                        sendTextMsg(realm, text)
                    }
                }
                is FilesTask -> sendFiles(realm, task.timestamp, task.flag, task.files)
                is MsgStickerTask -> {
                    val stickerId = task.stickerId
                    val stickerUrl = task.stickerUrl
                    // Exactly one of the two must be set. A url alone builds a new sticker
                    // message. An id alone is treated as the key of an existing Msg and sent again
                    // as stored. Both set or both null is only logged.
                    if (stickerId == null && stickerUrl != null) {
                        sendSticker(realm, stickerUrl)
                    } else if (stickerId != null && stickerUrl == null) {
                        sendExistingMsg(realm, stickerId)
                    } else {
                        Timber.w("nimbus handler can't handle this task!")
                    }
                }
                is ReSendTask -> resendMsg(realm, task.msgKey)
            }
        }
    }

    private fun sendTextOrCommand(realm: Realm, context: Context, text: String) {
        if (text.isEmpty()) {
            return
        }
        val command = CommandParser.parse(text)
        // The executor gets the channel fetched from this realm. A false result means the text was
        // not handled as a command, so it is sent verbatim, slash included.
        if (!CommandExecutor.execute(context, VChannelHelper.fetch(realm, vchannelId), command)) {
            sendTextMsg(realm, text)
        }
    }

    private fun sendTextMsg(realm: Realm, text: String) {
        // Drops any text sent within one second of the previous one.
        if (SystemClock.elapsedRealtime() - 1000 < lastSendTime) {
            // Worked case: with lastSendTime 5000, a call at 5800 gives 4800 < 5000 and is
            // dropped. A call at 6000 gives 5000, which is not less, so a gap of exactly one
            // second passes.
            return
        }
        if (text.isNotEmpty()) {
            // The time is recorded before the record is stored, so the throttle applies even if
            // addOrUpdate returns null.
            lastSendTime = SystemClock.elapsedRealtime()
            // Mention names are encoded against this realm. The fresh UUID becomes the pending key
            // that the reply callback later replaces.
            val msg = MsgHelper.addOrUpdate(realm, Msg.createMsg(realm, uid, UUID.randomUUID().toString(), vchannelId, "normal", text.encodeMentionNames(realm)))

            if (msg != null) {
                sendMsg(realm, msg, null)
            }
        }
    }

    /**
     * Works in two passes: every file that exists gets a stored Msg first, and uploads start only
     * afterwards. Missing files add a null entry that the second pass skips. When flag is true,
     * ImageCompressor runs on every file whatever its mime type.
     */
    private fun sendFiles(realm: Realm, timestamp: Long, flag: Boolean, files: ArrayList<String>) {
        val msgs = ArrayList<Msg?>(files.size)
        for (filePath in files) {
            val file = File(filePath)
            var msg: Msg? = null
            if (file.exists()) {
                // An unknown extension yields a null mime. It is replaced with an empty string so
                // the prefix check falls through to the generic uploaded-file text.
                var mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                if (mime == null) {
                    mime = ""
                }
                val text: String
                if (mime.startsWith("image")) {
                  text = AppContextHolder.applicationContext.getString(R.string.uploaded_image)
                } else {
                  text = AppContextHolder.applicationContext.getString(R.string.uploaded_file)
                }
                val key = UUID.randomUUID().toString()
                val fileName = FileUtils.getFileName(filePath)
                val finalFilePath: String
                finalFilePath = if (flag) {
                    ImageCompressor.compressImage(filePath)
                } else {
                    filePath
                }
                // All messages from one task share the task's timestamp, and each gets its own
                // UUID key.
                msg = MsgHelper.addOrUpdate(realm, Msg.createMsg(realm, uid, key, vchannelId, "file", text, null, null, fileName, finalFilePath, timestamp))
            }
            msgs.add(msg)
        }
        // upload files
        for (msg in msgs) {
            if (msg != null) {
                sendFileMsg(realm, msg.key)
            }
        }
    }

    private fun sendExistingMsg(realm: Realm, key: String) {
        val msg = findMsgByKey(realm, key)
        if (msg != null) {
            sendMsg(realm, msg, null)
        }
    }

    /**
     * Builds the Msg by hand, not through createMsg. A sticker named "smile" gets the text
     * "[smile]". The key and localID share one UUID. An unknown url does nothing.
     */
    private fun sendSticker(realm: Realm, url: String) {
        val sticker = StickerHelper.getStickerByUrl(realm, url)
        if (sticker != null) {
            val msg = Msg()
            val image = BearyImage()
            image.url = sticker.url
            image.height = sticker.height
            image.width = sticker.width
            msg.text = String.format("[%s]", sticker.name)
            msg.image = image
            msg.subtype = "sticker"
            msg.vchannelId = vchannelId
            msg.uid = uid
            msg.createdTs = System.currentTimeMillis()
            val uuid = UUID.randomUUID().toString()
            msg.key = uuid
            msg.localID = uuid
            // Only the result of addOrUpdate is sent. If it is null, nothing is sent and no failed
            // state is recorded.
            val sendMsg = MsgHelper.addOrUpdate(realm, msg)
            if (sendMsg != null) {
                sendMsg(realm, sendMsg, sticker)
            }
        }
    }

    /**
     * Resends only valid records in SEND_FAILED, dispatched on the three subtypes this class
     * creates. A missing key does nothing.
     */
    private fun resendMsg(realm: Realm, key: String) {
        val msg = findMsgByKey(realm, key)

        if (msg != null) {
            if (!msg.isValidRealmModel()) {
                return
            }
            if (msg.state != MsgState.SEND_FAILED) {
                Timber.w("no need to resend msg: " + msg)
                return
            }
            when(msg.subtype){
                "normal" -> sendMsg(realm, msg, null)
                "file" -> sendFileMsg(realm, key)
                "sticker" -> {
                    // The Sticker is found again from the stored image url, which sendSticker
                    // copied from sticker.url when it built the message.
                    val imageUrl = msg.image?.url
                    if (imageUrl != null) {
                        val sticker = StickerHelper.getStickerByUrl(realm, imageUrl)
                        if (sticker != null) {
                            sendMsg(realm, msg, sticker)
                        } else {
                            Timber.w("can't find sticker for url: " + imageUrl)
                        }
                    } else {
                        Timber.w("no image url for sticker msg")
                    }
                }
                else -> Timber.w("resend msg with wrong subtype " + msg.subtype)
            }

        }
    }

    /**
     * When the connection is down or there is no client, the message is marked failed without an
     * attempt. Otherwise it is marked SENDING before the client call, and only the key is kept for
     * the reply, since the managed object will not outlive the realm.
     */
    private fun sendMsg(realm: Realm, msg: Msg, sticker: Sticker?) {
        val pendingKey = msg.key
        if (!teamContext.connectionManager.status.connected.get()) {
            markFailed(realm, pendingKey)
            return
        }

        val client = teamContext.connectionManager.bcNimbusClient
        if (client == null) {
            markFailed(realm, pendingKey)
        } else {
            markSending(realm, pendingKey)
            client.sendMsg(msg, sticker, NimbusSendCallback(pendingKey))
        }
    }

    /**
     * Returns with no state change if the message, its file url or its file name is missing. The
     * url field serves both as the local path to upload and as the check for an already remote
     * file.
     */
    private fun sendFileMsg(realm: Realm, msgKey: String) {
        val msg = findMsgByKey(realm, msgKey) ?: return
        val url = msg.file?.url ?: return
        val localName = msg.file?.name ?: return
        markSending(realm, msgKey)
        // a file that already has a remote url needs no upload, it is only marked as sent
        if (msg.file?.url?.startsWith("http://") == true || msg.file?.url?.startsWith("https://") == true) {
            // Realm does not allow nested write transactions, so the write happens directly when
            // one is already open.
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

        // The upload is sent to this channel under the file's local name. Success goes to
        // FileUploadCallback. The error listener opens its own realm, because the realm passed in
        // here is closed once sendTask returns.
        Uploader
                .createForCurrentTeam(true)
                .forPensieve(SnitchClient.current())
                .withFilePath(url)
                .withSuccessListener(FileUploadCallback(msgKey))
                .withErrorListener(object : ErrorListener {
                    override fun onError(e: Exception?) {
                        teamContext.realmInstance().use { realm ->
                            markFailed(realm, msgKey)
                        }
                    }
                })
                .uploadToChannel(vchannelId, localName)
    }

    /**
     * A key with no record does nothing, because of the safe call. markFailed below follows the
     * same pattern with SEND_FAILED.
     */
    private fun markSending(realm: Realm, key: String) {
        if (realm.isInTransaction) {
            val msg = findMsgByKey(realm, key)
            msg?.state = MsgState.SENDING
        } else {
            realm.executeTransaction {
                val msg = findMsgByKey(realm, key)
                msg?.state = MsgState.SENDING
            }
        }
    }

    private fun markFailed(realm: Realm, key: String) {
        if (realm.isInTransaction) {
            val msg = findMsgByKey(realm, key)
            msg?.state = MsgState.SEND_FAILED
        } else {
            realm.executeTransaction {
                val msg = findMsgByKey(realm, key)
                msg?.state = MsgState.SEND_FAILED
            }
        }
    }

    private fun findMsgByKey(realm: Realm, key: String): Msg? {
        return MsgHelper.getMsgByKey(realm, key)
    }

    /**
     * Handles the client's reply for one pending key. An error or a null map marks the message
     * failed. Otherwise the pending record is swapped for a copy under the server's key and
     * timestamp, marked SENT.
     */
    private inner class NimbusSendCallback(private val pendingMsgKey: String) : ReplyCallback {
        override fun onReply(error: Throwable?, map: Map<String, *>?) {
            if (error != null) {
                teamContext.realmInstance().use { realm ->
                    markFailed(realm, pendingMsgKey)
                }
                Timber.d(error)
            } else if (map == null) {
                teamContext.realmInstance().use { realm ->
                    markFailed(realm, pendingMsgKey)
                }
                Timber.e("can't find message map")
            } else {
                // The server's timestamp and key are read from the map by their "ts" and "key"
                // entries.
                val msgTs = map["ts"] as Long
                val msgKey = map["key"] as String
                // replace the pending msg by a copy carrying the server's key and timestamp
                teamContext.realmInstance().use { realm ->
                    if (realm.isInTransaction) {
                        // copyFromRealm gives a detached copy. Changing its key makes
                        // copyToRealmOrUpdate write a row under the server key, and the pending
                        // row is deleted afterwards. If a primary-key conflict is raised, the
                        // catch only deletes the pending row and leaves the existing row under
                        // that key as it is.
                        try {
                            val msg = findMsgByKey(realm, pendingMsgKey)
                            if (msg != null) {
                                if (msg.isValidRealmModel()) {
                                    Timber.d("deleting pending msg '[${msg.key}]${msg.text}'")
                                    val copyMsg = realm.copyFromRealm(msg)
                                    copyMsg.createdTs = msgTs
                                    copyMsg.key = msgKey
                                    copyMsg.state = MsgState.SENT
                                    realm.copyToRealmOrUpdate(copyMsg)
                                    msg.deleteFromRealm()
                                } else {
                                    Timber.d("pending msg is't valid")
                                }
                            } else {
                                Timber.d("can't find the pending msg!")
                            }
                        } catch (cause: RealmPrimaryKeyConstraintException) {
                            Timber.d(cause)
                            val msg = findMsgByKey(realm, pendingMsgKey)
                            if (msg != null) {
                                if (msg.isValidRealmModel()) {
                                    Timber.d("deleting pending msg from catch '[${msgKey}]${msg.text}'")
                                    msg.deleteFromRealm()
                                } else {
                                    Timber.d("Pending message not found from catch.")
                                }
                            }
                        }
                    } else {
                        // Same replacement as the branch above, wrapped in a transaction of its
                        // own because none is open.
                        realm.executeTransaction {
                            try {
                                val msg = findMsgByKey(realm, pendingMsgKey)
                                if (msg != null) {
                                    if (msg.isValidRealmModel()) {
                                        Timber.d("deleting pending msg '[${msg.key}]${msg.text}'")
                                        val copyMsg = realm.copyFromRealm(msg)
                                        copyMsg.createdTs = msgTs
                                        copyMsg.key = msgKey
                                        copyMsg.state = MsgState.SENT
                                        realm.copyToRealmOrUpdate(copyMsg)
                                        msg.deleteFromRealm()
                                    } else {
                                        Timber.d("pending msg is't valid")
                                    }
                                } else {
                                    Timber.d("can't find the pending msg!")
                                }
                            } catch (cause: RealmPrimaryKeyConstraintException) {
                                Timber.d(cause)
                                val msg = findMsgByKey(realm, pendingMsgKey)
                                if (msg != null) {
                                    if (msg.isValidRealmModel()) {
                                        Timber.d("deleting pending msg from catch '[${msgKey}]${msg.text}'")
                                        msg.deleteFromRealm()
                                    } else {
                                        Timber.d("Pending message not found from catch.")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only a FileResponse is handled. Any other response, or a result with no msg, leaves the
     * pending record in SENDING.
     */
    private inner class FileUploadCallback(private val msgKey: String) : SuccessListener {
        override fun run(response: Any?) {
            if (response !is SnitchResponseModel.FileResponse) return
            val msg = response.result.msg
            if (msg != null) {
                // The server's msg gets the full file result attached. The local pending row under
                // msgKey is deleted and the server msg is stored in its place, so the record
                // changes to the server's key.
                msg.file = response.result
                teamContext.realmInstance().use { realm ->
                    if (realm.isInTransaction) {
                        val imageMsg = findMsgByKey(realm, msgKey)
                        if (imageMsg != null && imageMsg.isValidRealmModel()) {
                            imageMsg.deleteFromRealm()
                        }
                        MsgHelper.addOrUpdate(realm, msg)
                    } else {
                        realm.executeTransaction {
                            val imageMsg = findMsgByKey(realm, msgKey)
                            if (imageMsg != null && imageMsg.isValidRealmModel()) {
                                imageMsg.deleteFromRealm()
                            }
                            MsgHelper.addOrUpdate(realm, msg)
                        }
                    }
                }
            }
        }
    }
}
