/*
 * Robolectric tests of a message's long-press menu and of multi-select. Each opens the chat,
 * chooses an item from the sheet, acts in the dialog or screen it opens, then waits for the server
 * to record the change and for the row to show it. The looper is PAUSED, so the shared steps idle
 * the main looper after each tap. sheet keeps the last menu dialog, so the next shownDialog skips
 * it. Server state is read back through serverMessages, serverMessage and serverList.
 */
package com.dradarix.horcrux.ui.chat.message

import android.Manifest
import android.app.Dialog
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.view.View
import android.support.v7.widget.Toolbar
import android.widget.EditText
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MessageMetaIncomingBinding
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The long-press menu on a message and multi-select, on the chat screen of channel general, signed
 * in as alice (an admin) on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MessageActionsTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    /**
     * Kept across menu calls in one test, so shownDialog(sheet) waits for a dialog other than the
     * one already found. The dialog an item opens is then found by itemDialog.
     */
    private var sheet: Dialog? = null

    /** Long-presses the message showing the text and taps the menu item; returns the message's row. */
    private fun menu(chat: MessagesActivity, text: String, item: String): View {
        val bubble = bubbleOf(chat, text)
        longPress(bubble)
        sheet = shownDialog(sheet)
        tapItem(sheet!!, item)
        // The bubble's parent is the message row, whose texts and meta views the tests inspect
        // afterwards.
        return bubble.parent as View
    }

    /** The dialog the menu item opened. */
    private fun itemDialog(): Dialog = shownDialog(sheet)

    /**
     * The data binding on the row's message_meta view; !! fails when that view has no binding.
     */
    private fun meta(row: View): MessageMetaIncomingBinding = DataBindingUtil.getBinding(row.findViewById(R.id.message_meta))!!

    @Test
    fun reactionIsAddedFromTheMenu() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Action reaction")
        // The picker's entry reads with a trailing space, while the server stores the reaction
        // without it.
        tapText(itemDialog().window!!.decorView, ":party: ")
        waitUntil { serverMessage("general", "Hello everyone").getJSONArray("reactions").length() == 1 }
        val reaction = serverMessage("general", "Hello everyone").getJSONArray("reactions").getJSONObject(0)
        assertEquals(":party:", reaction.getString("reaction"))
        // The reaction's uid list holds the signed-in member's id in the server's form.
        assertEquals("=alice", reaction.getJSONArray("uids").getString(0))
        // The row shows both the reaction and its count of 1.
        waitUntil { shownTexts(row).containsAll(listOf(":party:", "1")) }
    }

    /** A message of alice's own, posted from another of her devices. */
    private fun postAsAlice(channel: String, text: String) {
        // Posted with the signed-in member's token, so the message counts as her own.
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
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // The server must hold the new text with its edited flag set.
        waitUntil { serverMessages("general").any { it.getString("text") == "Lunch at two" && it.getBoolean("edited") } }
        waitUntil { shownTexts(row).containsAll(listOf("Lunch at two", "Edited")) }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message updated" }
    }

    @Test
    fun deleteRemovesTheMessage() {
        postAsAlice("general", "Lunch at one")
        val chat = openChat("general")
        menu(chat, "Lunch at one", "Action delete")
        press(itemDialog(), DialogInterface.BUTTON_POSITIVE)
        waitUntil { serverMessages("general").none { it.getString("text") == "Lunch at one" } }
        waitUntil { !shownTexts(chat.window.decorView).contains("Lunch at one") }
        // Only the two seeded messages remain, in order, so exactly one message was removed.
        assertEquals(listOf("Welcome to the Demo Team!", "Hello everyone"), serverMessages("general").map { it.getString("text") })
    }

    @Test
    fun starMarksTheMessage() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Add star")
        val key = serverMessage("general", "Hello everyone").getString("key")
        // The star list must hold exactly this message's key, and nothing else.
        waitUntil { serverList("/api/stars").map { it.getString("target_id") } == listOf(key) }
        // A star shows statusIcon; a pin shows avatarIcon instead, which pinMarksTheMessage checks
        // by asserting statusIcon stays hidden.
        waitUntil { meta(row).statusIcon.isShown }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Star success" }
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val chat = openChat("general")
        menu(chat, "Hello everyone", "Action copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // No wait is needed: the copy is done once tapItem has idled the looper.
        assertEquals("Hello everyone", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pinMarksTheMessage() {
        val chat = openChat("general")
        val row = menu(chat, "Hello everyone", "Pin")
        val key = serverMessage("general", "Hello everyone").getString("key")
        waitUntil { serverList("/api/vchannels/${vchannelIdOf("general")}/message_pins").map { it.getString("message_key") } == listOf(key) }
        waitUntil { meta(row).avatarIcon.isShown }
        assertFalse(meta(row).statusIcon.isShown)
    }

    @Test
    fun quoteSendsAReplyToTheMessage() {
        val chat = openChat("general")
        menu(chat, "Hello everyone", "Action quote")
        val dialog = itemDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.msg_edit)!!.setText("Hi bob")
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // The reply is sent through the sender service, which must be run by hand.
        runStartedService()
        val quoted = serverMessage("general", "Hello everyone").getString("key")
        // The reply's refer_key must equal the quoted message's key.
        waitUntil { serverMessages("general").any { it.getString("text") == "Hi bob" && it.optString("refer_key") == quoted } }
        // the sent copy in the list takes the server's key and then the quoted message
        waitUntil { shownTexts(bubbleOf(chat, "Hi bob").parent as View).contains("Hello everyone") }
    }

    @Test
    fun forwardCopiesTheMessageToAnotherChannel() {
        val chat = openChat("general")
        menu(chat, "Hello everyone", "Action forward")
        pick(chat, "random")
        // The picker's callback starts the forward screen, which is followed from chat.
        val forward = follow(chat)
        // The forward screen names the target channel.
        shown(forward.window.decorView, "random")
        waitUntil { shownTexts(forward.window.decorView).contains("Hello everyone") }
        forward.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.confirm_forward, 0)
        // The server's copy in random carries the signed-in member's uid.
        waitUntil { serverMessages("random").any { it.getString("text") == "Hello everyone" && it.getString("uid") == "=alice" } }
        waitUntil { forward.isFinishing }
        // the app then opens the conversation forwarded to
        val random = follow(forward)
        assertEquals(vchannelIdOf("random"), random.intent.getStringExtra(IntentLauncher.vchannelIdKey))
        // shown as forwarded, under its origin
        val row = bubbleOf(random, "Hello everyone").parent as View
        assertTrue(shownTexts(row).contains("Forward message from: Bob Builder"))
    }

    @Test
    fun downloadFetchesTheFileOfAMessage() {
        // The file message is created by another member through /api/files, so it arrives as an
        // incoming message.
        val bob = serverToken("bob@demo.example", "bob-pass")
        val url = "http://demo.localhost:8765/s3/public/avatars/default.png"
        serverCall("/api/files", FormBody.Builder().add("vchannel_id", vchannelIdOf("general")).add("url", url)
                .add("name", "notes.txt").add("mime", "text/plain").add("size", "70").build(), bob)
        // the user has let the app write to storage before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat("general")
        menu(chat, "notes.txt", "Action download")
        // off Wi-Fi the app asks first, with the file's size
        val confirm = itemDialog()
        shown(confirm.window!!.decorView, "Confirm download file")
        press(confirm, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Begin downloading", ShadowToast.getTextOfLatestToast())
        // the system's download manager fetches it from the server with the member's token
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Request 0 is the first one enqueued with the download manager.
        val request = shadowOf(shadowOf(manager).getRequest(0))
        assertEquals(url, request.uri.toString())
        assertEquals("notes.txt", request.destination.lastPathSegment)
        // The request's Authorization header is replayed with OkHttp. A 200 shows the server
        // accepts the token the download would use.
        val token = request.requestHeaders.single { it.first == "Authorization" }.second
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", token).build()).execute().code())
    }

    /** In multi-select mode a tap on a message's row ticks it. */
    private fun tick(chat: MessagesActivity, text: String) {
        (bubbleOf(chat, text).parent as View).performClick()
    }

    @Test
    fun multiSelectDeletesSeveral() {
        postAsAlice("general", "Lunch at one")
        postAsAlice("general", "Lunch at two")
        val chat = openChat("general")
        // The long-pressed message is the first selected one; tick adds the second.
        menu(chat, "Lunch at one", "Action multi")
        tick(chat, "Lunch at two")
        // The action bar's Delete is looked up inside multiple_recyclerview, so a Delete text
        // elsewhere cannot match.
        tapText(chat.findViewById(R.id.multiple_recyclerview), "Delete")
        waitUntil { serverMessages("general").none { it.getString("text").startsWith("Lunch") } }
        waitUntil { shownTexts(chat.findViewById(R.id.message_list)).none { it.startsWith("Lunch") } }
        // the screen leaves multi-select mode for the input bar
        waitUntil { chat.findViewById<View>(R.id.messages_msg_edit).isShown }
    }

    @Test
    fun multiSelectForwardsSeveral() {
        val chat = openChat("general")
        menu(chat, "Hello everyone", "Action multi")
        tick(chat, "Welcome to the Demo Team!")
        tapText(chat.findViewById(R.id.multiple_recyclerview), "Forward")
        pick(chat, "random")
        val forward = follow(chat)
        // The count shows both ticked messages go to the forward screen.
        shown(forward.window.decorView, "Forward one by one: 2")
        forward.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.confirm_forward, 0)
        waitUntil { serverMessages("random").map { it.getString("text") }.containsAll(listOf("Hello everyone", "Welcome to the Demo Team!")) }
        waitUntil { chat.findViewById<View>(R.id.messages_msg_edit).isShown }
    }
}
