package com.dradarix.horcrux.ui.chat.message

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MessageMetaIncomingBinding
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import server.ChatServer

/**
 * The long-press menu on a message and multi-select, on the chat screen of channel general, signed
 * in as alice (an admin) on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MessageActionsTest {
    private val server = ChatServer()

    @Before
    fun signIn() {
        server.start(8765)
        signInOnServer("alice@demo.example", "alice-pass")
    }

    @After
    fun stop() {
        try {
            TeamManager.logoutCurrentTeam(false)
        } finally {
            server.stop()
        }
    }

    private fun api(path: String): JSONArray =
            JSONObject(serverCall(path, null, TeamContext.current()!!.accessToken)).getJSONArray("result")

    /** The channel's messages as the server holds them, oldest first. */
    private fun serverMessages(channel: String): List<JSONObject> =
            api("/api/vchannels/${vchannelIdOf(channel)}/messages").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }

    private fun serverMessage(channel: String, text: String): JSONObject = serverMessages(channel).first { it.getString("text") == text }

    private var sheet: Dialog? = null

    /** Long-presses the message showing the text and taps the menu item; returns the message's row. */
    private fun menu(chat: MessagesActivity, text: String, item: String): View {
        val bubble = bubbleOf(chat, text)
        longPress(bubble)
        sheet = shownDialog(sheet)
        tapItem(sheet!!, item)
        return bubble.parent as View
    }

    /** The dialog the menu item opened. */
    private fun itemDialog(): Dialog = shownDialog(sheet)

    private fun meta(row: View): MessageMetaIncomingBinding = DataBindingUtil.getBinding(row.findViewById(R.id.message_meta))!!

    @Test
    fun reactionIsAddedFromTheMenu() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Action reaction")
        tapText(itemDialog().window!!.decorView, ":party: ")
        waitUntil { serverMessage("general", "Hello everyone").getJSONArray("reactions").length() == 1 }
        val reaction = serverMessage("general", "Hello everyone").getJSONArray("reactions").getJSONObject(0)
        assertEquals(":party:", reaction.getString("reaction"))
        assertEquals("=alice", reaction.getJSONArray("uids").getString(0))
        waitUntil { shownTexts(row).containsAll(listOf(":party:", "1")) }
    }

    /** A message of alice's own, posted from another of her devices. */
    private fun postAsAlice(channel: String, text: String) {
        serverCall("/api/vchannels/${vchannelIdOf(channel)}/messages", FormBody.Builder().add("text", text).build(),
                TeamContext.current()!!.accessToken)
    }

    @Test
    fun editChangesTheText() {
        postAsAlice("general", "Lunch at one")
        val chat = openChat("general")
        val row = menu(chat, "Lunch at one", "Action edit")
        val dialog = itemDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.msg_edit)!!.setText("Lunch at two")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { serverMessages("general").any { it.getString("text") == "Lunch at two" && it.getBoolean("edited") } }
        waitUntil { shownTexts(row).containsAll(listOf("Lunch at two", "Edited")) }
        assertEquals("Message updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteRemovesTheMessage() {
        postAsAlice("general", "Lunch at one")
        val chat = openChat("general")
        menu(chat, "Lunch at one", "Action delete")
        (itemDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { serverMessages("general").none { it.getString("text") == "Lunch at one" } }
        waitUntil { !shownTexts(chat.window.decorView).contains("Lunch at one") }
        assertEquals(listOf("Welcome to the Demo Team!", "Hello everyone"), serverMessages("general").map { it.getString("text") })
    }

    @Test
    fun starMarksTheMessage() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Add star")
        val key = serverMessage("general", "Hello everyone").getString("key")
        waitUntil { api("/api/stars").let { it.length() == 1 && it.getJSONObject(0).getString("target_id") == key } }
        waitUntil { meta(row).statusIcon.isShown }
        assertEquals("Star success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val chat = openChat("general")
        menu(chat, "Hello everyone", "Action copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hello everyone", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pinMarksTheMessage() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Pin")
        val key = serverMessage("general", "Hello everyone").getString("key")
        waitUntil { api("/api/vchannels/${vchannelIdOf("general")}/message_pins").let { it.length() == 1 && it.getJSONObject(0).getString("message_key") == key } }
        waitUntil { meta(row).avatarIcon.isShown }
        assertFalse(meta(row).statusIcon.isShown)
    }
}
