/*
 * Builds Nimbus task parcels for text, files, stickers and resends on one channel and user. It
 * starts NewMessageSenderService with each parcel under KEY_MESSAGE_INFO. The service reads that
 * single key for both Nimbus and HTTP tasks and picks the handler from the task's type. Every call
 * makes a fresh intent, and the service handles the queued intents one after another.
 */
package com.dradarix.horcrux.ui.chat.sender

import android.content.Context
import android.content.Intent

import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask

import java.util.ArrayList

/**
 * Send message over Nimbus protocol.
 */
class NimbusMessageSender(private val context: Context, private val vchannelId: String, private val uid: String) {

    companion object {
        /**
         * HttpMessageSender uses this key as well, so both senders and the service depend on its
         * value.
         */
        const val KEY_MESSAGE_INFO = "message_info_key"
    }

    fun sendText(msg: String) {
        val intent = createServiceIntent(context)
        val msgTask = NimbusTask.TextTask(vchannelId, uid, msg)
        dispatch(intent, msgTask)
    }

    fun sendFiles(encrypt: Long, thr: Boolean, filePaths: ArrayList<String>) {
        val intent = createServiceIntent(context)
        val msg = NimbusTask.FilesTask(vchannelId, uid, encrypt, thr, filePaths)
        dispatch(intent, msg)
    }

    /**
     * Puts the task under the same key and starts the same service as dispatch, but does it
     * inline.
     */
    fun sendSticker(stickerId: String?, stickerHash: String?) {
        val intent = createServiceIntent(context)
        val msgTask = NimbusTask.MsgStickerTask(vchannelId, uid, stickerId, stickerHash)
        intent.putExtra(KEY_MESSAGE_INFO, msgTask)
        context.startService(intent)
    }

    /**
     * The message to resend is named only by its key, with channel and user taken from this
     * sender.
     */
    fun resend(msgKey: String) {
        val intent = createServiceIntent(context)
        val msgTask = NimbusTask.ReSendTask(vchannelId, uid, msgKey)
        dispatch(intent, msgTask)
    }

    private fun createServiceIntent(context: Context): Intent {
        return Intent(context, NewMessageSenderService::class.java)
    }

    private fun dispatch(intent: Intent, msgTask: NimbusTask.BaseNimbusTask) {
        intent.putExtra(KEY_MESSAGE_INFO, msgTask)
        context.startService(intent)
    }
}
