/*
 * Each test signs in through the ServerSession rule, has a second account post to the channel, and
 * opens its chat screen. type() fills the input, clicks send and runs the sender service; the
 * checks then poll the server with waitUntil using the second account's token, so they see the
 * server's state rather than the app's.
 */
package com.dradarix.horcrux.command

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.channelVid
import com.dradarix.horcrux.ui.chat.message.openChat
import com.dradarix.horcrux.ui.chat.message.openHome
import com.dradarix.horcrux.ui.chat.message.runSenderService
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Slash commands typed in the chat screen's input, signed in as alice, in channel random. */
@RunWith(RobolectricTestRunner::class)
class CommandTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")
    private var chat: ActivityController<MessagesActivity>? = null
    /**
     * The second account's token is fetched once, on first use, and reused by every server call in
     * the test.
     */
    private val bob by lazy { serverToken("bob@demo.example", "bob-pass") }

    @Before
    fun openRandom() {
        serverCall("/api/vchannels/v_c_random/messages", FormBody.Builder().add("text", "anyone?").build(), bob)
        chat = openChat(openHome(), channelVid("random"))
    }

    @Test
    fun commandsChangeTheChannelOnTheServer() {
        // Each command is followed by a poll instead of an immediate assertion, since the server's
        // change is only visible some time after the send.
        type("/topic lunch-plans")
        waitUntil { random().getString("topic") == "lunch-plans" }
        type("/rename lunch")
        waitUntil { random().getString("name") == "lunch" }
        type("/add @carol")
        // Members are compared by uid, and user uids in this data start with =, so the third user
        // is matched with that prefix.
        waitUntil { members().contains("=carol") }
        type("/kick @carol")
        waitUntil { !members().contains("=carol") }

        type("/goto #general")
        var opened: Intent? = null
        // The assignment inside the lambda keeps the intent for use after the poll, which ends
        // once the goto command has started an activity.
        waitUntil { opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; opened != null }
        // The started intent is built into a new MessagesActivity whose toolbar title must be the
        // target channel's name; it is torn down at once so it does not outlive the test.
        val general = Robolectric.buildActivity(MessagesActivity::class.java, opened).setup()
        assertEquals("general", general.get().findViewById<Toolbar>(R.id.toolbar).title)
        general.pause().stop().destroy()

        type("/archive")
        waitUntil { random().getBoolean("inactive") }
        type("/leave")
        waitUntil { !members().contains("=alice") }
    }

    @Test
    fun unknownCommandIsSentAsText() {
        type("/topics lunch-plans")
        // A misspelled command goes out as an ordinary message, so the poll looks for its text
        // among the channel's messages and the topic keeps its seeded value.
        waitUntil { serverCall("/api/vchannels/v_c_random/messages", null, bob).contains("/topics lunch-plans") }
        assertEquals("Anything goes", random().getString("topic"))
    }

    private fun type(text: String) {
        val screen = chat!!.get()
        screen.findViewById<EditText>(R.id.messages_msg_edit).setText(text)
        screen.findViewById<View>(R.id.btn_send).performClick()
        // runSenderService runs after every click and before any poll, so each command's send has
        // been handled when waitUntil starts.
        runSenderService()
    }

    /** Channel random as the server keeps it, seen by bob. */
    private fun random(): JSONObject {
        // Reads the whole sync payload and picks the channel with id c_random; first throws if it
        // is absent.
        val channels = JSONObject(serverCall("/api/sync", null, bob)).getJSONObject("result").getJSONArray("channels")
        return (0 until channels.length()).map { channels.getJSONObject(it) }.first { it.getString("id") == "c_random" }
    }

    private fun members(): List<String> {
        val members = JSONArray(JSONObject(serverCall("/api/channels/c_random/members", null, bob)).getJSONArray("result").toString())
        return (0 until members.length()).map { members.getJSONObject(it).getString("uid") }
    }
}
