package com.dradarix.horcrux.ui.chat.message

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageButton
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.ui.chat.sender.NewMessageSenderService
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ChatServer

/**
 * The chat screen against the stand-in server, signed in as alice on team demo.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesActivityTest {
    private lateinit var server: ChatServer
    private var chat: ActivityController<MessagesActivity>? = null

    @Before
    fun signIn() {
        server = ChatServer()
        server.start(8765)
        signInOnServer("alice@demo.example", "alice-pass")
    }

    @After
    fun stop() {
        try {
            chat?.pause()?.stop()?.destroy()
            TeamManager.logoutCurrentTeam(false)
        } finally {
            server.stop()
        }
    }

    @Test
    fun opensConversationWithServerHistory() {
        val list = openChat().findViewById<RecyclerView>(R.id.message_list)
        waitUntil { texts().contains("Hello everyone") }
        waitUntil { list.adapter!!.itemCount >= 2 }
    }

    @Test
    fun sendsTextStoredByServerAndEchoed() {
        val activity = openChat()
        activity.findViewById<EditText>(R.id.messages_msg_edit).setText("hi from alice")
        activity.findViewById<ImageButton>(R.id.btn_send).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        Robolectric.buildIntentService(NewMessageSenderService::class.java, started).create().get().onStart(started, 1)
        waitUntil { serverTexts().contains("hi from alice") }
        waitUntil { sent("hi from alice")?.state == MsgState.SENT }
    }

    @Test
    fun messageFromAnotherMemberArrives() {
        openChat()
        val bob = serverToken("bob@demo.example", "bob-pass")
        serverCall("/api/vchannels/${general()!!.vchannelId}/messages", FormBody.Builder().add("text", "ping from bob").build(), bob)
        waitUntil { texts().contains("ping from bob") }
    }

    private fun general(): Channel? = TeamContext.current()?.sharedMainRealm
            ?.where(Channel::class.java)?.equalTo("name", "general")?.findFirst()

    private fun openChat(): MessagesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessagesActivity::class.java)
                .putExtra(IntentLauncher.vchannelIdKey, general()!!.vchannelId)
        chat = Robolectric.buildActivity(MessagesActivity::class.java, intent).setup()
        return chat!!.get()
    }

    private fun texts(): List<String> = TeamContext.current()!!.sharedMainRealm.where(Msg::class.java)
            .equalTo("vchannelId", general()!!.vchannelId).findAll().map { it.text }

    private fun sent(text: String): Msg? = TeamContext.current()!!.sharedMainRealm.where(Msg::class.java)
            .equalTo("text", text).findFirst()

    private fun serverTexts(): String = serverCall("/api/vchannels/${general()!!.vchannelId}/messages", null,
            TeamContext.current()!!.accessToken)
}
