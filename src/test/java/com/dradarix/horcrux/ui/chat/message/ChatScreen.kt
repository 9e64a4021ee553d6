/*
 * Top-level helpers shared by the chat-screen tests, all working against TeamContext.current() and
 * Robolectric's records of started activities and services. A conversation is found in the chat
 * tab of an activity from openHome, then openChat taps it and builds MessagesActivity from the
 * intent that tap recorded. Sends the screen queued as services run only when runSenderService
 * drains them. Other helpers scroll, read and tap the laid-out rows, tap a sticker, and read the
 * server's newest message.
 */
package com.dradarix.horcrux.ui.chat.message

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel
import com.dradarix.horcrux.ui.chat.sender.NewMessageSenderService
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.waitUntil
import com.chad.library.adapter.base.BaseQuickAdapter
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.fail
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The vchannel id of a channel the signed-in member's store holds. */
fun channelVid(name: String): String = TeamContext.current()!!.sharedMainRealm
        .where(Channel::class.java).equalTo("name", name).findFirst()!!.vchannelId

/** The launcher with its chat tab, as the user sees it after signing in. */
fun openHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

/**
 * The chat tab's row of a conversation: its view where the tab lays it out, else the row model
 * the tab binds to it (the tab lays out no rows in this tree).
 */
private fun <T> chatTabRow(home: HomeActivity, vchannelId: String, onView: (View) -> T, onModel: (ConversationItemModel) -> T): T {
    // The rows are waited for, since the tab fills its list after loading.
    val list = home.findViewById<RecyclerView>(R.id.recycler_view)
    var position = -1
    // position is written inside the poll so its last value survives; indexOfFirst gives -1 while
    // no row has the vchannel.
    waitUntil {
        position = list.adapter!!.let { a -> (0 until a.itemCount).indexOfFirst { rowConversation(list, it)?.vchannel?.vchannelId == vchannelId } }
        position >= 0
    }
    // Null when the row at that position is not laid out. The fallback binds a fresh
    // ConversationItemModel to the same conversation, so callers read what the row would show.
    val row = list.findViewHolderForAdapterPosition(position)?.itemView
    if (row != null) return onView(row)
    val conversation = rowConversation(list, position)!!
    return onModel(ConversationItemModel(home, TeamContext.current()!!.sharedMainRealm, TeamContext.current()!!)
            .apply { bind(conversation, conversation.vchannel!!) })
}

/**
 * getItem may give null, hence the nullable cast; an adapter of another class throws
 * ClassCastException.
 */
private fun rowConversation(list: RecyclerView, position: Int) =
        (list.adapter as com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter).getItem(position) as Conversation?

/** The unread count the chat tab shows on a conversation's row. */
fun chatTabCount(home: HomeActivity, vchannelId: String): String = chatTabRow(home, vchannelId,
        { it.findViewById<TextView>(R.id.count_text).text.toString() }, { it.getCountText() })

/**
 * Taps the conversation in the chat tab and opens the chat screen the tap starts. Where the tab
 * lays out no row to tap, the screen opens with the intent that tap sends.
 */
fun openChat(home: HomeActivity, vchannelId: String): ActivityController<MessagesActivity> {
    // The model branch returns false, meaning nothing was tapped, so the same intent is sent
    // through IntentLauncher.
    val tapped = chatTabRow(home, vchannelId, { it.performClick() }, { false })
    if (!tapped) IntentLauncher.openMessages(home, vchannelId)
    // nextStartedActivity consumes the recorded intent; building from it hands its extras to the
    // screen, and setup runs it through create, start and resume.
    return Robolectric.buildActivity(MessagesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
}

/** Runs the sends the screen handed to NewMessageSenderService, as the system would start it. */
fun runSenderService() {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        // Each call takes one service off the record; the loop ends when none are left. Services
        // of other classes are taken off and skipped.
        val started = app.nextStartedService ?: return
        if (started.component?.className != NewMessageSenderService::class.java.name) continue
        Robolectric.buildIntentService(NewMessageSenderService::class.java, started).create().get().onStart(started, 1)
    }
}

/** Scrolls the message list to its newest row, as the user does to see what was sent. */
fun toNewest(list: RecyclerView) {
    // An empty list is not scrolled; with 5 items the target is position 4. The idle lets the
    // scroll's layout run on the paused looper.
    list.adapter?.let { if (it.itemCount > 0) list.scrollToPosition(it.itemCount - 1) }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** The texts shown by the rows the message list lays out. */
fun shownTexts(list: RecyclerView): List<String> {
    val texts = mutableListOf<String>()
    fun collect(v: View) {
        // A hidden view ends the walk of its whole subtree. Only children the list has laid out
        // are visited, not every adapter item.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) texts.add(v.text.toString())
        if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
    }
    (0 until list.childCount).forEach { collect(list.getChildAt(it)) }
    return texts
}

/** The text view under v that shows exactly the given text. */
fun findText(v: View, text: String): TextView? = when {
    // Matches exactly, depth first, and gives the first match in child order.
    v is TextView && v.text.toString() == text -> v
    v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Scrolls a list row by row, as the user looks for it, and taps the row that shows the text. */
fun tapRow(list: RecyclerView, text: String) {
    for (position in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Only direct children of the list are rows; the one holding the text anywhere inside it
        // is clicked.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { findText(it, text) != null }
        if (row != null) {
            row.performClick()
            return
        }
    }
    // Reached only after every position was scrolled to without a match.
    fail("no row shows $text")
}

/**
 * Opens a sticker tab of the emoticon panel and taps the first sticker of its page (the stickers
 * of the pack); gives the sticker's url.
 */
fun tapSticker(screen: MessagesActivity, tab: Int, pack: String): String {
    screen.findViewById<TabLayout>(R.id.emoticon_tab).getTabAt(tab)!!.select()
    val pager = screen.findViewById<ViewPager>(R.id.emoticon_pager)
    var grid: RecyclerView? = null
    waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Pages are created as the pager lays them out. A page qualifies once its grid has
        // children and its first data item is a Sticker of the pack; as? lets pages of other item
        // types pass without failing.
        grid = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
                .firstOrNull { it.childCount > 0 && ((it.adapter as BaseQuickAdapter<*, *>).data[0] as? Sticker)?.pack == pack }
        grid != null
    }
    val sticker = grid!!.getChildAt(0)
    // The centre of the first child in the grid's own coordinates, since left and top are relative
    // to the parent.
    val x = sticker.left + sticker.width / 2f
    val y = sticker.top + sticker.height / 2f
    // A real down and up, 10 ms apart, so the grid's touch handling treats it as a tap rather than
    // a click call.
    grid!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    grid!!.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    return ((grid!!.adapter as BaseQuickAdapter<*, *>).data[0] as Sticker).url
}

/** The newest message of a vchannel as the server keeps it. */
fun lastServerMessage(vchannelId: String): JSONObject {
    val messages = JSONObject(serverCall("/api/vchannels/$vchannelId/messages", null,
            TeamContext.current()!!.accessToken)).getJSONArray("result")
    // The last element of the result is taken as the newest; an empty result makes
    // getJSONObject(-1) throw JSONException.
    return messages.getJSONObject(messages.length() - 1)
}
