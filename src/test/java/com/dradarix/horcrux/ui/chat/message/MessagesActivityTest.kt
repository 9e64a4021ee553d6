/*
 * Tests for the chat screen opened from the chat tab: server history, read marking, typing
 * notices, loading older pages, live arrivals and one attachment row adapter. The rule takes no
 * credentials, so each test signs in itself with signInOnServer. This lets
 * olderHistoryPagesInOnScroll post thirty messages before signing in. The second member's token is
 * fetched lazily, only when post first needs it.
 */
package com.dradarix.horcrux.ui.chat.message

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.net.nimbus.BCNimbusClient
import com.dradarix.horcrux.ui.chat.message.other.AttachmentItemAdapter
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The chat screen against the stand-in server, signed in as alice on team demo and opened from
 * the chat tab.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesActivityTest {
    @get:Rule
    val session = ServerSession()
    /**
     * The second member's token is fetched on first use only, so tests that never post do not sign
     * that member in.
     */
    private val bob by lazy { serverToken("bob@demo.example", "bob-pass") }

    @Test
    fun opensConversationWithServerHistory() {
        signInOnServer("alice@demo.example", "alice-pass")
        val list = open("general").findViewById<RecyclerView>(R.id.message_list)
        waitUntil { shownTexts(list).containsAll(listOf("Welcome to the Demo Team!", "Hello everyone")) }
    }

    @Test
    fun openingMarksTheConversationRead() {
        signInOnServer("alice@demo.example", "alice-pass")
        val general = channelVid("general")
        val home = openHome()
        // The chat tab must first show a non-empty unread count for general, so that clearing it
        // below proves something.
        waitUntil { chatTabCount(home, general).isNotEmpty() }
        openChat(home, general)
        // Opening the chat marks it read on the server first; then the tab's count clears to an
        // empty string.
        waitUntil { unreadOnServer("general") == 0 }
        waitUntil { chatTabCount(home, general) == "" }
    }

    @Test
    fun typingOfAnotherMemberShows() {
        signInOnServer("alice@demo.example", "alice-pass")
        val toolbar = open("general").findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)
        // Signs the second member in through /api/login, because the socket needs the tcp key from
        // that login's result.
        val login = JSONObject(serverCall("/api/login", FormBody.Builder().add("identity", "bob@demo.example")
                .add("password", "bob-pass").build(), null)).getJSONObject("result")
        // Connects as the second member to port 8766 on localhost.
        val bobSocket = BCNimbusClient("localhost", 8766, login.getJSONObject("tcp").getString("key"), null, null)
        try {
            // Sends a typing notice for the locally stored general channel, which the signed-in
            // screen should show as the toolbar's subtitle.
            bobSocket.sendTyping(TeamContext.current()!!.sharedMainRealm.where(Channel::class.java).equalTo("name", "general").findFirst()!!)
            waitUntil { toolbar.subtitle == "Bob Builder is typing…" }
        } finally {
            // Runs even if the wait times out, so the socket never outlives the test.
            bobSocket.disconnect()
        }
    }

    @Test
    fun olderHistoryPagesInOnScroll() {
        // Uses the vchannel id as a literal, because the posts are made before the member has
        // signed in.
        val general = "v_c_general"
        (1..30).forEach { post(general, "page $it") }
        signInOnServer("alice@demo.example", "alice-pass")
        val list = open("general").findViewById<RecyclerView>(R.id.message_list)
        waitUntil { shownTexts(list).contains("page 30") }
        // After opening, the first page is not stored yet: the opening fetch only brings the
        // newest messages.
        assertFalse(stored(general).contains("page 1"))
        // scrolled up until the older pages are in (the opening fetch, when it lands later, scrolls back to the newest)
        waitUntil {
            // Scrolls up by ten list heights on each poll until the store holds "page 1" and the
            // welcome message; it keeps scrolling because the opening fetch can land later and
            // jump back to the newest.
            list.scrollBy(0, -10 * list.height)
            stored(general).containsAll(listOf("page 1", "Welcome to the Demo Team!"))
        }
        waitUntil {
            // Jumps to the top and advances the looper by 20 ms on each poll until the oldest
            // message is shown.
            list.scrollToPosition(0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shownTexts(list).contains("Welcome to the Demo Team!")
        }
    }

    @Test
    fun messageFromAnotherMemberArrives() {
        signInOnServer("alice@demo.example", "alice-pass")
        val list = open("general").findViewById<RecyclerView>(R.id.message_list)
        post(channelVid("general"), "ping from bob")
        waitUntil { shownTexts(list).contains("ping from bob") }
    }

    @Test
    fun attachmentListMakesItsFirstRow() {
        val app = RuntimeEnvironment.getApplication()
        // Builds a row straight from the adapter, with an empty Msg and a FrameLayout as parent;
        // no list is involved.
        val row = AttachmentItemAdapter(app, Msg()).onCreateViewHolder(FrameLayout(app), 0) as AttachmentItemAdapter.AttachmentViewHolder
        // The holder's view model must be the same object that its binding shows.
        assertSame(row.viewModel, row.binding.messageViewModel)
    }

    private fun open(name: String): MessagesActivity = openChat(openHome(), channelVid(name)).get()

    /**
     * Posts as the second member, using the lazily fetched token.
     */
    private fun post(vchannelId: String, text: String) =
            serverCall("/api/vchannels/$vchannelId/messages", FormBody.Builder().add("text", text).build(), bob)

    /**
     * Texts of every locally stored message in the vchannel, in the store's order.
     */
    private fun stored(vchannelId: String): List<String> = TeamContext.current()!!.sharedMainRealm.where(Msg::class.java)
            .equalTo("vchannelId", vchannelId).findAll().map { it.text }

    /** Alice's unread count of a channel as the server keeps it. */
    private fun unreadOnServer(name: String): Int {
        // Reads /api/sync with the current team's token; first{} throws if no channel has the
        // name.
        val channels = JSONObject(serverCall("/api/sync", null, TeamContext.current()!!.accessToken))
                .getJSONObject("result").getJSONArray("channels")
        return (0 until channels.length()).map { channels.getJSONObject(it) }
                .first { it.getString("name") == name }.getInt("unread_count")
    }
}
