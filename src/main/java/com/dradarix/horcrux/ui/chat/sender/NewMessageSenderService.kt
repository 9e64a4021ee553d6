/*
 * Takes queued send tasks on the IntentService worker thread one intent at a time and routes each
 * by runtime type. HTTP tasks go to HttpMsgHandler. Nimbus tasks go to a MsgSendHandler built for
 * the task's channel and user. An intent is dropped when there is no current team context or no
 * task extra, or when the task is of neither type.
 */
package com.dradarix.horcrux.ui.chat.sender

import android.app.IntentService
import android.content.Intent
import android.os.Parcelable

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.chat.sender.handler.HttpMsgHandler
import com.dradarix.horcrux.ui.chat.sender.handler.MsgSendHandler
import com.dradarix.horcrux.ui.chat.sender.task.HttpMsgTask
import com.dradarix.horcrux.ui.chat.sender.task.NimbusTask
import timber.log.Timber

class NewMessageSenderService : IntentService("NewMessageSenderService") {

    override fun onHandleIntent(intent: Intent?) {
        // The team context is required even for HTTP tasks, whose path never uses it.
        val teamContext = TeamContext.current() ?: return
        val messageInfo = intent?.getParcelableExtra<Parcelable?>(NimbusMessageSender.KEY_MESSAGE_INFO)
                ?: return
        if (messageInfo is HttpMsgTask.BaseHttpTask) {
            Timber.d("task handle by http handler")
            handleHttpTask(messageInfo)
        } else if (messageInfo is NimbusTask.BaseNimbusTask) {
            Timber.d("task handle by nimbus handler")
            handleNimbusTask(teamContext, messageInfo)
        }
    }

    private fun handleHttpTask(task: HttpMsgTask.BaseHttpTask) {
        HttpMsgHandler(task).send(task)
    }

    private fun handleNimbusTask(teamContext: TeamContext, task: NimbusTask.BaseNimbusTask) {
        val handler = MsgSendHandler(teamContext, task.vchannelId, task.uid)
        handler.sendTask(this, task)
    }

    companion object
}
