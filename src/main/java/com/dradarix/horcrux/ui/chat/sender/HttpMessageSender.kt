/*
 * Packs a text or file-path send into a parcelable HTTP task that carries channel, user, domain
 * and token. It then hands the task to NewMessageSenderService, which runs it on its worker
 * thread. Each call builds a fresh intent.
 */
package com.dradarix.horcrux.ui.chat.sender

import android.content.Context
import android.content.Intent

import com.dradarix.horcrux.ui.chat.sender.task.HttpMsgTask

import java.util.ArrayList

/**
 * Send message over http.
 */
class HttpMessageSender(private val context: Context, private val vchannelId: String,
                        private val uid: String, private val domain: String,
                        private val accessToken: String) {

    fun sendText(text: String) {
        val intent = createServiceIntent()
        val msg = HttpMsgTask.TextTask(vchannelId, uid, domain, accessToken, text)
        dispatch(intent, msg)
    }

    fun sendFiles(encrypt: Boolean, files: ArrayList<String>) {
        val intent = createServiceIntent()
        val msg = HttpMsgTask.FilesTask(vchannelId, uid, domain, accessToken, encrypt, files)
        dispatch(intent, msg)
    }

    private fun createServiceIntent(): Intent {
        return Intent(context, NewMessageSenderService::class.java)
    }

    /**
     * Uses the Nimbus sender's key because the service reads only that extra and tells HTTP and
     * Nimbus tasks apart by their type.
     */
    private fun dispatch(intent: Intent, task: HttpMsgTask.BaseHttpTask) {
        intent.putExtra(NimbusMessageSender.KEY_MESSAGE_INFO, task)
        context.startService(intent)
    }
}
