package com.dradarix.horcrux.ui.chat.search

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.conversation.ConversationFragment
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.serverUpload
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ChatServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Search, file details, previews and downloads against the stand-in server, signed in as alice on
 * team demo, each from the launcher's tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class SearchAndFilesTest {
    private lateinit var server: ChatServer
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        server = ChatServer()
        server.start(8765)
        signInOnServer("alice@demo.example", "alice-pass")
    }

    @After
    fun stop() {
        try {
            opened.reversed().forEach { it.pause().stop().destroy() }
            TeamManager.logoutCurrentTeam(false)
        } finally {
            server.stop()
        }
    }

    @Test
    fun searchFindsServerMessagesAndFilesAndLocalChannelsAndMembers() {
        val bob = serverToken("bob@demo.example", "bob-pass")
        serverUpload("launcher-notes.txt", "notes".toByteArray(), "text/plain", "v_c_general", bob)
        val search = openSearch()
        search.findViewById<EditText>(R.id.search_edit).setText("er")
        waitUntil { shownTexts(search.window.decorView).containsAll(listOf("Hello everyone", "launcher-notes.txt", "general", "Bob Builder")) }
        search.findViewById<EditText>(R.id.search_edit).setText("nowhere")
        waitUntil { search.findViewById<View>(R.id.iv_no_result)?.isShown == true }
    }

    @Test
    fun filtersAndPeriodNarrowServerMessages() {
        val bob = serverToken("bob@demo.example", "bob-pass")
        (1..5).forEach { post("v_c_general", "launch $it", bob) }
        post("v_c_random", "launch in random", bob)
        post("v_c_general", "launch by carol", serverToken("carol@demo.example", "carol-pass"))
        val search = openSearch()
        search.findViewById<EditText>(R.id.search_edit).setText("launch")
        // the all tab lists five of the seven; its count opens the messages tab with the filters
        waitUntil { shownTexts(search.window.decorView).contains("Search result count: 7") }
        textView(search.window.decorView, "Search result count: 7").performClick()
        val messages = { search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().last().view!! }
        waitUntil { shownTexts(messages()).containsAll((1..5).map { "launch $it" } + listOf("launch in random", "launch by carol")) }

        val realm = TeamContext.current()!!.sharedMainRealm
        pick(search, messages(), "Advanced filter from", realm.where(Member::class.java).equalTo("name", "bob").findFirst()!!)
        waitUntil { shownTexts(messages()).let { it.contains("launch in random") && !it.contains("launch by carol") } }
        pick(search, messages(), "Advanced filter to", realm.where(Channel::class.java).equalTo("name", "random").findFirst()!!)
        waitUntil { shownTexts(messages()).let { it.contains("launch in random") && !it.contains("launch 1") } }

        // a period that ended yesterday leaves nothing
        (textView(messages(), "Advanced filter date").parent as View).performClick()
        val request = shadowOf(search).nextStartedActivityForResult
        val period = open(Robolectric.buildActivity(PeriodDatePickerActivity::class.java, request.intent))
        val rows = period.findViewById<View>(R.id.toolbar).parent as ViewGroup
        rows.getChildAt(5).performClick()  // the end date
        waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        rows.getChildAt(1).performClick()  // submit
        shadowOf(search).receiveResult(request.intent, shadowOf(period).resultCode, shadowOf(period).resultIntent)
        val yesterdayText = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(yesterday.time)
        waitUntil { shownTexts(messages()).let { texts -> texts.any { it.endsWith(" - $yesterdayText") } && texts.none { it.startsWith("launch ") } } }
    }

    /**
     * Taps a filter row and picks one entry in the picker it opens. The picker is the channel
     * area's screen and lists nothing in this tree yet: its answer to a tap on the entry is the
     * callback the started intent carries.
     */
    private fun pick(search: SearchActivity, list: View, filter: String, entry: IVChannel) {
        (textView(list, filter).parent as View).performClick()
        val params = shadowOf(search).nextStartedActivity.getBundleExtra("bundle").getBinder("params")
        (params as IVChannelPickerActivity.ParamBuilder).callback!!.invoke(arrayListOf(entry))
    }

    private fun post(vchannelId: String, text: String, token: String) =
            serverCall("/api/vchannels/$vchannelId/messages", FormBody.Builder().add("text", text).build(), token)

    /** The launcher, its chat tab, the tab's search button; then the screen it starts. */
    private fun openSearch(): SearchActivity {
        val home = open(Robolectric.buildActivity(HomeActivity::class.java))
        val chat = home.supportFragmentManager.fragments.first { it is ConversationFragment }
        val toolbar = chat.view!!.findViewById<Toolbar>(R.id.toolbar)
        waitUntil { toolbar.menu.findItem(R.id.action_search) != null }
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        return open(Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity))
    }

    private fun <T : Activity> open(controller: ActivityController<T>): T {
        val activity = controller.setup().get()
        opened.add(controller)
        return activity
    }

    /** The texts the screen shows. */
    private fun shownTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        return out
    }

    /** The shown text view that reads text. */
    private fun textView(root: View, text: String): TextView = findText(root, text) ?: throw AssertionError("no $text shown")

    private fun findText(v: View, text: String): TextView? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) (0 until v.childCount).forEach { i -> findText(v.getChildAt(i), text)?.let { return it } }
        return null
    }
}
