/*
 * Robolectric tests of the chat input. They cover markdown with a mention and a channel picked
 * from the popup plus an emoji, a blank send, a send the server refuses and a resend, and a
 * sticker. Each test opens the channel through the chat tab, types or taps, runs the sender
 * service by hand, then waits until the server's texts and the rendered list agree. bob holds a
 * second member's token, used to post, remove and re-add alice.
 */
package com.dradarix.horcrux.ui.chat.message

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.EmojiAdapter
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sending from the chat screen's input, signed in as alice and opened from the chat tab. */
@RunWith(RobolectricTestRunner::class)
class MessageSendingTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")
    /**
     * The token is fetched only when first used, so tests that never act as bob never sign him in.
     */
    private val bob by lazy { serverToken("bob@demo.example", "bob-pass") }

    @Test
    fun sendsMentionChannelMarkdownAndEmojiRendered() {
        val screen = open("general")
        val edit = screen.findViewById<EditText>(R.id.messages_msg_edit)
        edit.append("**bold** @bo")
        // The server text later shows the partial @bo became a mention of bob; the same happens
        // for #ran.
        pickFromPopup("bob")
        edit.append("#ran")
        pickFromPopup("random")
        screen.findViewById<View>(R.id.btn_emoticon).performClick()
        tapRow(emojiGrid(screen), "😃")
        screen.findViewById<View>(R.id.btn_send).performClick()
        runSenderService()
        // The server keeps the markdown and stores the mention, channel and emoji in their coded
        // forms. The list renders them as a display name, a channel name and the emoji.
        waitUntil { serverTexts(channelVid("general")).contains("**bold** @<==bob=> #random :smiley:") }
        val list = screen.findViewById<RecyclerView>(R.id.message_list)
        waitUntil { shownTexts(list).contains("bold @Bob Builder #random 😃") }
        val shown = findText(list, "bold @Bob Builder #random 😃")!!.text as Spanned
        // Characters 0 to 4 are the word bold. A StyleSpan there shows the ** markers became
        // styling.
        assertTrue(shown.getSpans(0, 4, StyleSpan::class.java).isNotEmpty())
    }

    @Test
    fun emptyTextSendsNothingAndAFailedSendIsResent() {
        val random = channelVid("random")
        serverCall("/api/vchannels/$random/messages", FormBody.Builder().add("text", "anyone?").build(), bob)
        val screen = open("random")
        val edit = screen.findViewById<EditText>(R.id.messages_msg_edit)
        // Only spaces. The later check that the server holds exactly anyone? and still there?
        // proves nothing was sent here.
        edit.setText("   ")
        screen.findViewById<View>(R.id.btn_send).performClick()
        runSenderService()

        // bob removes alice from the channel while she writes: the server refuses her message
        serverCall("/api/channels/c_random/kickout", FormBody.Builder().add("user_id", "=alice").build(), bob)
        // Waiting until the local realm shows alice is no longer a member makes the next send hit
        // a refusal, not a race.
        waitUntil { !TeamContext.current()!!.sharedMainRealm.where(Channel::class.java).equalTo("vchannelId", random).findFirst()!!.isMemberOf }
        edit.setText("still there?")
        screen.findViewById<View>(R.id.btn_send).performClick()
        runSenderService()
        val list = screen.findViewById<RecyclerView>(R.id.message_list)
        // The refused message stays in the list with its failed marker visible.
        waitUntil { rowOf(list, "still there?")?.findViewById<View>(R.id.message_send_failed)?.visibility == View.VISIBLE }

        // back in the channel, a tap on the failed marker sends it again
        serverCall("/api/channels/c_random/members", FormBody.Builder().add("user_id", "=alice").build(), bob)
        // Re-added first, so the resend tapped on the marker is accepted.
        rowOf(list, "still there?")!!.findViewById<View>(R.id.message_send_failed).performClick()
        runSenderService()
        waitUntil { serverTexts(random) == listOf("anyone?", "still there?") }
        // The marker is gone once the resend succeeds.
        waitUntil { rowOf(list, "still there?")?.findViewById<View>(R.id.message_send_failed)?.visibility == View.GONE }
    }

    @Test
    fun sendsSticker() {
        val screen = open("general")
        screen.findViewById<View>(R.id.btn_emoticon).performClick()
        // tapSticker returns the url the sent message must carry.
        val url = tapSticker(screen, 2, "黑白熊静态")
        runSenderService()
        waitUntil { lastServerMessage(channelVid("general")).optString("subtype") == "sticker" }
        assertEquals(url, lastServerMessage(channelVid("general")).getJSONObject("image").getString("url"))
        val list = screen.findViewById<RecyclerView>(R.id.message_list)
        // A laid-out image with non-zero width means the sticker row rendered.
        waitUntil { (0 until list.childCount).any { (list.getChildAt(it).findViewById<View>(R.id.image)?.width ?: 0) > 0 } }
    }

    /** The row that reads text, the list scrolled to its newest row first. */
    private fun rowOf(list: RecyclerView, text: String): View? {
        toNewest(list)
        // Only laid-out children are searched, so null means the text is not among the rows near
        // the newest.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { findText(it, text) != null }
    }

    private fun open(name: String): MessagesActivity = openChat(openHome(), channelVid(name)).get()

    /** Taps the row of the mention popup that shows the given name. */
    private fun pickFromPopup(name: String) {
        // The popup is taken once, then polled until it shows.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        waitUntil { popup.isShowing }
        tapRow(popup.contentView.findViewById(R.id.rv_popup_window_list), name)
    }

    private fun emojiGrid(screen: MessagesActivity): RecyclerView {
        val pager = screen.findViewById<ViewPager>(R.id.emoticon_pager)
        var grid: RecyclerView? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Each page is cast to RecyclerView; the emoji page is the one whose adapter is an
            // EmojiAdapter.
            grid = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.firstOrNull { it.adapter is EmojiAdapter }
            grid != null
        }
        return grid!!
    }

    private fun serverTexts(vchannelId: String): List<String> {
        // The texts come back in the order the server returns them, so the list equality also
        // checks order.
        val messages = JSONArray(org.json.JSONObject(serverCall("/api/vchannels/$vchannelId/messages", null,
                TeamContext.current()!!.accessToken)).getJSONArray("result").toString())
        return (0 until messages.length()).map { messages.getJSONObject(it).getString("text") }
    }
}
