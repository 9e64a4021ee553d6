/*
 * Helpers that drive the chat screen as a user would under Robolectric: they open a channel, find
 * shown texts, long-press, tap sheet items and dialog buttons, and read back what the server
 * stored. Most steps end by idling the main looper. With a paused looper, posted clicks, listeners
 * and layout run only when the test drains the queue. Views are found by walking the hierarchy
 * with views, and shown waits for a text to appear. Started activities and services never run by
 * themselves: follow, runStartedService and pick play the system's part by reading what the
 * previous screen asked to start.
 */
package com.dradarix.horcrux.ui.chat.message

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.sender.NewMessageSenderService
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.MessageContainerView
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.waitUntil
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/*
 * Steps on the chat screen as a user takes them, shared by the chat tests (PAUSED looper).
 */

fun vchannelIdOf(channel: String): String =
        TeamContext.current()!!.realmInstance().use { ChannelHelper.getChannelByName(it, channel)!!.vchannelId }

/**
 * The launcher, then the conversation tapped in the chat tab, followed into the chat screen; a
 * channel with no conversation there opens as the contacts tab's tap opens it.
 */
fun openChat(channel: String): MessagesActivity {
    val home = openHome()
    val vid = vchannelIdOf(channel)
    // A Conversation row with the channel's vchannelId in the shared realm means the chat tab
    // lists it, so the two-argument openChat opens it from there. Otherwise the screen is opened
    // through IntentLauncher, and the start it recorded on home is followed.
    if (TeamContext.current()!!.sharedMainRealm.where(Conversation::class.java).equalTo("vchannelId", vid).count() > 0)
        return openChat(home, vid).get()
    IntentLauncher.openMessages(home, vid)
    return follow(home) as MessagesActivity
}

/** Starts the activity the given one started last, as the system would. */
fun follow(from: Activity): Activity {
    // nextStartedActivity removes the recorded start it returns, so a second follow on the same
    // activity gets the next start, not this one again. When nothing was started, the intent is
    // null and the step fails here.
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    // setup() runs create, start, postCreate, resume and visible, so the returned activity is laid
    // out and ready for taps.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The result a GET on the stand-in server gives the signed-in member, a list. */
fun serverList(path: String): List<JSONObject> =
        JSONObject(serverCall(path, null, TeamContext.current()!!.accessToken)).getJSONArray("result")
                .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }

/** The channel's messages as the server holds them, oldest first. */
fun serverMessages(channel: String): List<JSONObject> = serverList("/api/vchannels/${vchannelIdOf(channel)}/messages")

/**
 * first throws NoSuchElementException when no message has exactly this text. With duplicate texts
 * it returns the oldest, because the list is oldest first.
 */
fun serverMessage(channel: String, text: String): JSONObject = serverMessages(channel).first { it.getString("text") == text }

/**
 * The walk is depth-first with each parent before its children, so matches come in layout order.
 * The root itself counts when it matches, and a view that is not a ViewGroup ends the recursion.
 */
fun views(root: View, match: (View) -> Boolean): List<View> {
    val out = ArrayList<View>()
    if (match(root)) out.add(root)
    if (root is ViewGroup) (0 until root.childCount).forEach { out.addAll(views(root.getChildAt(it), match)) }
    return out
}

/**
 * isShown also needs every ancestor to be visible, so texts in hidden panes are left out.
 */
fun shownTexts(root: View): List<String> =
        views(root) { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

/** The bubble of the message row showing the text, once the list shows it. */
fun bubbleOf(activity: Activity, text: String): MessageContainerView {
    // The walk climbs parents from the matched TextView up to the MessageContainerView. A text
    // outside any bubble reaches the root, whose parent is not a View, and the cast fails.
    var view: View = shown(activity.window.decorView, text)
    while (view !is MessageContainerView) view = view.parent as View
    return view
}

/** The view showing the text, once it shows. */
fun shown(root: View, text: String): TextView {
    // found is set inside the polled lambda, so the match from the successful poll is returned
    // without walking the tree again.
    var found: View? = null
    try {
        waitUntil {
            found = views(root) { it is TextView && it.isShown && it.text.toString() == text }.firstOrNull()
            found != null
        }
    } catch (e: AssertionError) {
        // The timeout's AssertionError is replaced by one listing every shown text, so a failure
        // says what the screen held instead.
        throw AssertionError("\"$text\" not among ${shownTexts(root)}")
    }
    return found as TextView
}

/** Holds a finger on the view past the long-press timeout. */
fun longPress(view: View) {
    // Both events share the down time now, which makes them one gesture. Between them the clock
    // passes the long-press timeout plus 50 ms, so the pending long-click fires before ACTION_UP.
    // With a 500 ms timeout the looper idles 550 ms.
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
    view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/** The dialog on top once it shows; with after, one opened since that one. */
fun shownDialog(after: Dialog? = null): Dialog {
    // A non-null after is skipped while it is still the latest, so the dialog an item opens is
    // told apart from its sheet by identity.
    waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

/** Taps the item of the open sheet or list dialog that has the title (scrolled to when the list is long). */
fun tapItem(dialog: Dialog, title: String) {
    // The first AdapterView in the dialog's tree is taken as its list. Items that are not MenuItem
    // get a null title and never match.
    val list = views(dialog.window!!.decorView) { it is AdapterView<*> }.first() as AdapterView<*>
    // The adapter may fill only after the dialog shows.
    waitUntil { list.count > 0 }
    val titles = (0 until list.count).map { (list.getItemAtPosition(it) as? MenuItem)?.title?.toString() }
    val position = titles.indexOf(title)
    if (position < 0) throw AssertionError("\"$title\" not among $titles")
    // performItemClick calls the item click listener with a null view, so the item's row need not
    // be laid out on screen.
    list.performItemClick(null, position, list.getItemIdAtPosition(position))
    // Runs whatever the item's listener posted before the caller looks for the next dialog or
    // screen.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the view showing the text, through the nearest ancestor that takes clicks. */
fun tapText(root: View, text: String) {
    var view: View = shown(root, text)
    // The walk climbs to the first view with a click listener. If no ancestor has one, it reaches
    // the root and the cast fails.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the message sender service the screen started, as the system would. */
fun runStartedService() {
    // nextStartedService removes and returns the newest service intent. The service is built with
    // that intent, and onStart is called with start id 1, so the send runs without the system
    // starting it.
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    Robolectric.buildIntentService(NewMessageSenderService::class.java, started).create().get().onStart(started, 1)
}

/** Presses a button of the alert dialog (BUTTON_POSITIVE, ...); its listener runs on the main looper. */
fun press(dialog: Dialog, which: Int) {
    (dialog as AlertDialog).getButton(which).performClick()
    // AlertDialog buttons deliver their click through a handler message, so the dialog listener
    // runs only once the looper is idled.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Picks the channel in the channel picker the activity opened, as a tap on its row there hands
 * it back (the picker's list is another screen's job).
 */
fun pick(from: Activity, channel: String) {
    // The picker screen is never built. Its intent's bundle carries the ParamBuilder as a binder
    // in the same process, so its callback can be called directly.
    val picker = shadowOf(from).nextStartedActivity
    val params = picker.getBundleExtra("bundle")!!.getBinder("params") as IVChannelPickerActivity.ParamBuilder
    // The channel is looked up by name in the shared main realm; an unknown name makes !! fail the
    // step.
    val target = ChannelHelper.getChannelByName(TeamContext.current()!!.sharedMainRealm, channel)!!
    params.callback!!.invoke(arrayListOf(target))
    // Work the callback posted finishes here, before the caller follows the next start.
    shadowOf(Looper.getMainLooper()).idle()
}
