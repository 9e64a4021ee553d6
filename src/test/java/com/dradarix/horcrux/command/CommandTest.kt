package com.dradarix.horcrux.command

import android.os.Looper
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.SnitchClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChatServer

/** Slash commands typed in a channel, parsed and performed against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class CommandTest {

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

    /** Signs alice in as the sign-in screens do; waits until the socket is up and the sync has stored the channels. */
    private fun signedInTeam(): TeamContext {
        val team = SnitchClient.shared().fetchTeamBySubdomain("demo").blockingFirst().result
        TeamHelper.addOrUpdateTeam(TeamManager.sharedGlobalRealm, team)
        val response = SnitchClient.shared().signin("demo", "alice@demo.example", "alice-pass", null).blockingFirst()
        assertTrue(TeamManager.saveLogin("demo", "Demo Team", response.result))
        val teamContext = TeamContext.current()!!
        waitFor("sync") {
            teamContext.connectionManager.status.get() == NimbusStatus.Status.CONNECTED &&
                    teamContext.realmInstance().use { ChannelHelper.getChannelByName(it, "random") != null }
        }
        return teamContext
    }

    /** The topic in the app's database (the server pushes channel updates over the socket). */
    private fun topic(teamContext: TeamContext, name: String) =
            teamContext.realmInstance().use { ChannelHelper.getChannelByName(it, name)!!.topic }

    @Test
    fun topicCommandSetsTheChannelTopic() {
        val teamContext = signedInTeam()
        teamContext.realmInstance().use {
            val random = ChannelHelper.getChannelByName(it, "random")!!
            assertTrue(CommandHandler.performCommand(RuntimeEnvironment.getApplication(), random,
                    CommandParser.parse("/topic lunch-plans")))
        }
        waitFor("new topic") { topic(teamContext, "random") == "lunch-plans" }
    }

    @Test
    fun unknownCommandIsNotPerformed() {
        val teamContext = signedInTeam()
        val before = topic(teamContext, "random")
        teamContext.realmInstance().use {
            val random = ChannelHelper.getChannelByName(it, "random")!!
            assertFalse(CommandHandler.performCommand(RuntimeEnvironment.getApplication(), random,
                    CommandParser.parse("/topics lunch-plans")))
        }
        assertEquals(before, topic(teamContext, "random"))
    }
}
