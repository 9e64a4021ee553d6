/*
 * Handles a notification's inline reply: reads the typed text from the RemoteInput results, sends
 * it to the channel named in the intent as the current team's own member, and has Notifier show
 * the outcome.
 */
package com.dradarix.horcrux.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.RemoteInput
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import timber.log.Timber

class QuickReplyMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Intents carrying no RemoteInput results are ignored entirely.
        RemoteInput.getResultsFromIntent(intent)?.let { results ->
            val vchannelId = intent.getStringExtra("key_reply_vchannel_id")
            val notificationId: Int = intent.getIntExtra("key_reply_notification_id", 0)
            val msg: CharSequence? = results.getCharSequence("key_reply_message")
            if (null == msg || msg.isEmpty()) {
                Timber.i("quickReply failed,because empty content!")
            } else {
                Notifier.showReplyResult(context, vchannelId, notificationId,
                        sendReply(context, msg.toString(), vchannelId))
                Timber.i("quickReply:$msg,$vchannelId,$notificationId")
            }
        }
    }

    /**
     * Returns false without sending when there is no current team context or self id; true is
     * returned right after sendText is called, whatever its outcome.
     */
    private fun sendReply(context: Context, msg: String, vchannelId: String): Boolean {
        val selfId = TeamContext.current()?.self?.id
        if (null != selfId) {
            NimbusMessageSender(context, vchannelId, selfId).sendText(msg)
            return true
        }
        return false
    }
}
