package com.dradarix.horcrux.utility

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.sender.NewMessageSenderService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChatServer

/** The reply typed into a message notification is sent to the channel on the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class QuickReplyTest {

    companion object {
        private val server = ChatServer()

        @BeforeClass @JvmStatic
        fun startServer() = server.start(8765)

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun signOut() {
        TeamManager.logoutCurrentTeam(false)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun quickReplyIsSentToTheChannel() {
        val context = RuntimeEnvironment.getApplication()
        // alice signs in as the sign-in screens do; the socket comes up and the sync stores her and the channels
        TeamHelper.addOrUpdateTeam(TeamManager.sharedGlobalRealm, SnitchClient.shared().fetchTeamBySubdomain("demo").blockingFirst().result)
        val signin = SnitchClient.shared().signin("demo", "alice@demo.example", "alice-pass", null).blockingFirst()
        assertTrue(TeamManager.saveLogin("demo", "Demo Team", signin.result))
        val team = TeamContext.current()!!
        waitFor("sync") {
            team.connectionManager.status.get() == NimbusStatus.Status.CONNECTED && team.self != null &&
                    team.realmInstance().use { ChannelHelper.getChannelByName(it, "general") != null }
        }
        val vid = team.realmInstance().use { ChannelHelper.getChannelByName(it, "general")!!.vchannelId }

        Notifier.showMessageNotification(context, vid, "general", "bob: lunch?", false)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor("notification") { shadowOf(manager).allNotifications.isNotEmpty() }
        val action = shadowOf(manager).allNotifications.single().actions.single()

        // the user types a reply: the system fills in the RemoteInput results and broadcasts the action's intent
        val reply = Intent(shadowOf(action.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(action.remoteInputs, reply,
                Bundle().apply { putCharSequence("key_reply_message", "on my way") })
        QuickReplyMessageReceiver().onReceive(context, reply)
        val started = shadowOf(context).nextStartedService
        Robolectric.buildService(NewMessageSenderService::class.java, started).create().startCommand(0, 1)

        waitFor("reply on the server") {
            team.snitchClient.pensieve.fetchMessages(vid).blockingFirst().result
                    .any { it["text"] == "on my way" && it["uid"] == "=alice" }
        }
    }
}
