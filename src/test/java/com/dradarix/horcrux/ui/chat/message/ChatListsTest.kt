/*
 * Tests for the lists reached from the chat screen: pinned messages, mentions, stars and channel
 * announcements. Each test first sets up server state through serverCall or serverSend, often with
 * a second member's token from serverToken. It then opens the screen from HomeActivity or through
 * IntentLauncher and takes the started screen with follow. It checks results by polling with
 * waitUntil on both the server's JSON and the texts shown on screen. The looper is paused, so
 * screen work only moves forward inside waitUntil or an explicit idle.
 */
package com.dradarix.horcrux.ui.chat.message

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverSend
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * The lists around the chat screen: pinned messages, mentions, stars and announcements, signed in
 * as alice on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatListsTest {
    /**
     * Each test runs under this rule, built with the first member's credentials. The helpers below
     * take their token from TeamContext.current() rather than from the rule.
     */
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    /** The channel's announcement as the server shows it to the signed-in member. */
    private fun announcementOf(channelId: String): JSONObject {
        // Reads /api/sync with the current team's token. first{} on the next line throws if no
        // channel has the id, so a wrong id fails the test instead of returning null.
        val channels = JSONObject(serverCall("/api/sync", null, TeamContext.current()!!.accessToken)).getJSONObject("result").getJSONArray("channels")
        return (0 until channels.length()).map { channels.getJSONObject(it) }.first { it.getString("id") == channelId }.getJSONObject("announcement")
    }

    /**
     * The message key is what the pin and star endpoints take to identify a message, so the
     * helpers look it up by the message's text.
     */
    private fun keyOf(channel: String, text: String): String = serverMessage(channel, text).getString("key")

    /** Alice stars the message of #general with this text, on the server. */
    private fun starInGeneral(text: String) {
        // The star's target is given entirely in the query string, so the POST carries an empty
        // form body.
        serverCall("/api/stars?target_type=message&vchannel_id=${vchannelIdOf("general")}&key=${keyOf("general", text)}",
                FormBody.Builder().build(), TeamContext.current()!!.accessToken)
    }

    /** The stars screen, opened from the me tab's stars row, its first (the layout binds starsClickListener there). */
    private fun openStars(): Activity {
        // Taps the me tab and then takes the first BearyProfileNavigationView in the window.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_mine).performClick()
        val starsRow = views(home.window.decorView) { it is BearyProfileNavigationView }.first()
        // The row's click listener is bound after it is laid out, so a click made before then
        // would do nothing.
        waitUntil { starsRow.hasOnClickListeners() }
        starsRow.performClick()
        return follow(home)
    }

    @Test
    fun pinnedMessagesAreListedAndUnpinned() {
        val bob = serverToken("bob@demo.example", "bob-pass")
        val pins = "/api/vchannels/${vchannelIdOf("general")}/message_pins"
        // The second member pins the message through the pins endpoint, giving the message key as
        // a form field.
        serverCall(pins, FormBody.Builder().add("message_key", keyOf("general", "Hello everyone")).build(), bob)
        // the channel's pinned messages, as its profile opens them
        val chat = openChat("general")
        // Opens the pinned list directly with the general channel's vchannel id, the same way the
        // channel profile does.
        IntentLauncher.openPinMessage(chat, vchannelIdOf("general"))
        val list = follow(chat)
        shown(list.window.decorView, "Hello everyone")
        list.findViewById<View>(R.id.common_msg_pin_more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The shadow popup is never really shown, so the test calls the menu's click listener with
        // the unpin item itself.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_unpin))
        // Unpinning asks for confirmation, and the positive button confirms it.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE)
        // The test waits for the server's pin list to empty before checking the screen, so the
        // row's removal follows the server's reply.
        waitUntil { serverList(pins).isEmpty() }
        waitUntil { !shownTexts(list.window.decorView).contains("Hello everyone") }
    }

    @Test
    fun mentionListShowsMentionsAndOpensTheMessage() {
        val bob = serverToken("bob@demo.example", "bob-pass")
        // The text uses the mention markup "@<==alice=>", which the mention list shows as "@Alice
        // Admin", as the check below expects.
        serverCall("/api/vchannels/${vchannelIdOf("general")}/messages", FormBody.Builder().add("text", "@<==alice=> lunch?").build(), bob)
        // the chat tab's mention button
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // single() fails the test if none or more than one toolbar carries the mention action.
        val toolbar = views(home.window.decorView) { it is Toolbar && it.menu.findItem(R.id.action_mention) != null }.single() as Toolbar
        toolbar.menu.performIdentifierAction(R.id.action_mention, 0)
        val mentions = follow(home)
        shown(mentions.window.decorView, "@Alice Admin lunch?")
        tapText(mentions.window.decorView, "#general")
        // the tap opens the conversation at that message
        val chat = follow(mentions)
        // The chat is opened at the mentioned message, so its intent carries that message's key as
        // an extra.
        assertEquals(keyOf("general", "@<==alice=> lunch?"), chat.intent.getStringExtra(IntentLauncher.messageKey))
        shown(chat.findViewById(R.id.message_list), "@Alice Admin lunch?")
    }

    @Test
    fun starsListShowsStarredMessagesAndUnstars() {
        starInGeneral("Hello everyone")
        val stars = openStars()
        shown(stars.window.decorView, "Hello everyone")
        // The list holds only one starred message, so findViewById reaches that row's star button.
        stars.findViewById<View>(R.id.common_msg_star).performClick()
        waitUntil { serverList("/api/stars").isEmpty() }
        waitUntil { !shownTexts(stars.window.decorView).contains("Hello everyone") }
    }

    @Test
    fun unstarThenScrollingOnRemovesTheUnstarredRow() {
        val general = vchannelIdOf("general")
        val bob = serverToken("bob@demo.example", "bob-pass")
        // Posts eight notes in order and stars them in the same order, so "note 8" is the newest
        // star and shows as the first row.
        val notes = (1..8).map { "note $it" }
        notes.forEach { serverCall("/api/vchannels/$general/messages", FormBody.Builder().add("text", it).build(), bob) }
        notes.forEach { starInGeneral(it) }
        val stars = openStars()
        shown(stars.window.decorView, "note 8")
        // the newest star, the first row, is unstarred and the list scrolled to its end before the reply comes
        val list = stars.findViewById<RecyclerView>(R.id.recyclerview)
        list.getChildAt(0).findViewById<View>(R.id.common_msg_star).performClick()
        // Scrolls far past the end before the unstar reply arrives, so the first row's view is off
        // screen when the reply lands.
        list.scrollBy(0, 100000)
        // The toast marks the moment the unstar reply has been handled.
        waitUntil { ShadowToast.getTextOfLatestToast() == stars.getString(R.string.unstar_success) }
        // Back at the top, "note 7" must now be the first row and "note 8" must be gone, even
        // though its view was off screen when the reply came.
        list.scrollBy(0, -100000)
        shown(stars.window.decorView, "note 7")
        assertFalse(shownTexts(stars.window.decorView).contains("note 8"))
    }

    @Test
    fun announcementIsWrittenAndShown() {
        // the channel's announcement, as its profile opens it; alice, an admin, may edit it
        val chat = openChat("general")
        IntentLauncher.openAnnouncement(chat, vchannelIdOf("general"))
        val page = follow(chat)
        // The edit menu item opens the editor, which follow then takes.
        shadowOf(page).clickMenuItem(R.id.edit)
        val editor = follow(page)
        editor.findViewById<EditText>(R.id.edittext).setText("Standup at ten")
        editor.findViewById<View>(R.id.publish_button).performClick()
        // Publishing asks for confirmation; the test then waits for the editor to finish before it
        // reads the server.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE)
        waitUntil { editor.isFinishing }
        // The server stores the new content first, and then the announcement page, which is still
        // open, shows it.
        assertEquals("Standup at ten", announcementOf("c_general").getString("content"))
        shown(page.window.decorView, "Standup at ten")
    }

    @Test
    fun unreadAnnouncementShowsOnOpeningUntilRead() {
        // bob, the channel's creator, announces on random
        val bob = serverToken("bob@demo.example", "bob-pass")
        // The second member changes random's announcement on the server with a PATCH.
        serverSend("PATCH", "/api/channels/c_random/announcement", FormBody.Builder().add("content", "Quiet week").build(), bob)
        // Waits until the local store holds the announcement, so opening the chat can find it
        // unread.
        waitUntil { TeamContext.current()!!.sharedMainRealm.where(Announcement::class.java).count() == 1L }
        openChat("random")
        val dialog = shownDialog()
        shown(dialog.window!!.decorView, "Quiet week")
        tapText(dialog.window!!.decorView, "Ok")
        // The server counts the announcement as read once read_ts has reached updated_ts.
        waitUntil { announcementOf("c_random").let { it.getLong("read_ts") >= it.getLong("updated_ts") } }
        waitUntil { !dialog.isShowing }
        // read, it no longer shows
        openChat("random")
        // Runs every pending task, so any dialog that this second open would show has already
        // appeared.
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is still the first one, which shows that no new announcement dialog
        // opened.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
