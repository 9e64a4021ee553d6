/*
 * Plays another app sharing into this one: each test builds `ShareReceiverActivity` from a SEND or
 * SEND_MULTIPLE intent, picks the team and then the channel from their drop-downs, and taps send.
 * The send finishes the screen and starts `NewMessageSenderService`. Robolectric only records
 * started services, so the test builds and starts that service itself. The results are checked on
 * the server by listing random's messages and, for files, by downloading each uploaded file's url.
 */
package com.dradarix.horcrux.ui.chat.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.ShareReceiverActivity
import com.dradarix.horcrux.ui.chat.sender.NewMessageSenderService
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowListPopupWindow
import java.io.File
import java.time.Duration

/**
 * The share receiver against the stand-in server, signed in as alice on team demo: what another
 * app sends (SEND with text or one file, SEND_MULTIPLE) reaches the channel picked on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class ShareReceiverTest {
    /**
     * Built with alice's credentials; `messagesIn` reads the server with her access token.
     */
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    @Test
    fun sharedTextGoesToThePickedChannel() {
        val share = receive(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Look").putExtra(Intent.EXTRA_TEXT, "at this note"))
        // The subject and the text are expected on screen joined by one space.
        waitUntil { shownTexts(share.window.decorView).contains("Look at this note") }
        pickRow(share.findViewById(R.id.channel_input), 0) // the team: alice's one
        // With a single team, row 0 is the only choice, and the field must then show that team's
        // name.
        assertEquals("Demo Team", share.findViewById<AutoCompleteTextView>(R.id.channel_input).text.toString())
        sendTo(share, "random")
        waitUntil { messagesIn("v_c_random").any { it.getString("text") == "Look at this note" } }
    }

    @Test
    fun sharedFilesOneOrSeveralUploadToThePickedChannel() {
        // files another app holds, outside this app's data
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!
        // Each file holds its own name followed by " notes", which the last check compares with
        // what the server serves back.
        val (alpha, beta, gamma) = listOf("alpha", "beta", "gamma").map { File(dir, "$it.txt").apply { writeText("$it notes") } }

        val one = receive(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(alpha)))
        waitUntil { shownTexts(one.window.decorView).contains("alpha.txt") }
        sendTo(one, "random")
        // After the single share, random holds exactly one file.
        waitUntil { sharedFiles().keys == setOf("alpha.txt") }

        val several = receive(Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(beta), Uri.fromFile(gamma))))
        waitUntil { shownTexts(several.window.decorView).containsAll(listOf("beta.txt", "gamma.txt")) }
        sendTo(several, "random")
        // The set keeps alpha from the first share, so after the second share it must hold all
        // three names.
        waitUntil { sharedFiles().keys == setOf("alpha.txt", "beta.txt", "gamma.txt") }
        // the server holds the bytes each upload sent
        sharedFiles().forEach { (name, url) ->
            val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
            // For example, beta.txt must serve exactly "beta notes".
            assertEquals(name.removeSuffix(".txt") + " notes", bytes)
        }
    }

    /** The share screen as another app's intent opens it. */
    private fun receive(intent: Intent): ShareReceiverActivity =
            Robolectric.buildActivity(ShareReceiverActivity::class.java, intent).setup().get()

    /** Types the channel, picks it from the drop-down, taps send; the app's sender service then runs. */
    private fun sendTo(share: Activity, channel: String) {
        val input = share.findViewById<AutoCompleteTextView>(R.id.search_input)
        input.setText(channel)
        // Typing filters the drop-down, and the wait ends when exactly one row is left, which row
        // 0 then picks.
        waitUntil { input.adapter.count == 1 }
        pickRow(input, 0)
        assertEquals(channel, input.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the send button takes a tap a second
        share.findViewById<View>(R.id.submit_btn).performClick()
        // Send finishes the screen at once; the upload itself runs in the service that send
        // started.
        assertTrue(share.isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The recorded intent is run by hand: the service is built, created, then given `onStart`
        // with that intent and start id 1.
        Robolectric.buildIntentService(NewMessageSenderService::class.java, started).create().get().onStart(started, 1)
    }

    /** Opens the picker's drop-down and taps its row. */
    private fun pickRow(input: AutoCompleteTextView, row: Int) {
        input.performClick()
        // Idling lays out the drop-down's list so that the row's view exists for
        // `performItemClick`.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        rows.performItemClick(rows.getChildAt(row), row, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun messagesIn(vchannelId: String): List<JSONObject> {
        // The channel's messages as raw JSON objects from the response's result array.
        val messages = JSONObject(serverCall("/api/vchannels/$vchannelId/messages", null, TeamContext.current()!!.accessToken))
                .getJSONArray("result")
        return (0 until messages.length()).map { messages.getJSONObject(it) }
    }

    /** The files posted in random, by name, with their urls. */
    private fun sharedFiles(): Map<String, String> = messagesIn("v_c_random").mapNotNull { it.optJSONObject("file") }
            .associate { it.getString("name") to it.getString("url") }
}
