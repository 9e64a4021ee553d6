/*
 * Tests for search, file details, image previews, downloads and emoji caching in the launcher. The
 * Config qualifier gives a 4000 dp tall screen, so lists lay out many rows at once. Tests upload
 * or post on the server, open screens from the launcher's tabs or from intents they build, and
 * poll with waitUntil. Channel pickers are answered by calling the callback that the started
 * intent carries. A few tests drive FileCommentsAdapter against the local store directly, and one
 * checks that signing out while the files tab is loading queries no closed store.
 */
package com.dradarix.horcrux.ui.chat.search

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Message
import android.text.Spanned
import android.text.style.ImageSpan
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.app.AlertDialog
import android.widget.EditText
import android.widget.ImageButton
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.conversation.ConversationFragment
import com.dradarix.horcrux.ui.chat.imagepreview.MultiImagePreviewActivity
import com.dradarix.horcrux.ui.chat.imagepreview.SimpleImagePreviewActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.openChat
import com.dradarix.horcrux.ui.chat.message.toNewest
import com.dradarix.horcrux.ui.chat.message.views
import com.dradarix.horcrux.ui.chat.message.forward.ForwardMessageActivity
import com.dradarix.horcrux.ui.chat.message.tapText
import com.dradarix.horcrux.ui.adapter.FileCommentsAdapter
import com.dradarix.horcrux.ui.teamfile.FileCategoryDialog
import com.dradarix.horcrux.ui.teamfile.FileDetailsActivity
import com.dradarix.horcrux.ui.teamfile.FilesFragment
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.LoadMoreView
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.downloadService
import com.dradarix.horcrux.utility.serverCall
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.serverUpload
import com.dradarix.horcrux.utility.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Locale

/**
 * Search, file details, previews and downloads against the stand-in server, signed in as alice on
 * team demo, each from the launcher's tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class SearchAndFilesTest {
    /**
     * Each test is signed in with the first member's account by this rule.
     */
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    /**
     * Decoded once per test instance; used as the content of every image upload below.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgqPgPAAHzAXhK0BSwAAAAAElFTkSuQmCC")

    @Test
    fun searchFindsServerMessagesAndFilesAndLocalChannelsAndMembers() {
        val bob = serverToken("bob@demo.example", "bob-pass")
        serverUpload("launcher-notes.txt", "notes".toByteArray(), "text/plain", "v_c_general", bob)
        val search = openSearch()
        // "er" occurs in "Hello everyone", "launcher-notes.txt", "general" and "Bob Builder", so
        // one keyword finds a message, a file, a channel and a member at once.
        search.findViewById<EditText>(R.id.search_edit).setText("er")
        waitUntil { shownTexts(search.window.decorView).containsAll(listOf("Hello everyone", "launcher-notes.txt", "general", "Bob Builder")) }
        // Opening a result saves the keyword, so clearing the field later shows "er" in the
        // history.
        tapText(search.window.decorView, "Bob Builder")  // a result opened keeps its keyword in the history
        search.findViewById<EditText>(R.id.search_edit).setText("nowhere")
        waitUntil { search.findViewById<View>(R.id.iv_no_result)?.isShown == true }
        search.findViewById<EditText>(R.id.search_edit).setText("")
        waitUntil { shownTexts(search.window.decorView).contains("er") }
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
        // Reads the last SearchFragment again on each call, because the messages tab can replace
        // its fragment while results load.
        val messages = { search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().last().view!! }
        waitUntil { shownTexts(messages()).containsAll((1..5).map { "launch $it" } + listOf("launch in random", "launch by carol")) }

        val realm = TeamContext.current()!!.sharedMainRealm
        // Limiting to the second member's messages removes the third member's post but keeps the
        // one in random.
        pick(search, messages(), "Advanced filter from", realm.where(Member::class.java).equalTo("name", "bob").findFirst()!!)
        waitUntil { shownTexts(messages()).let { it.contains("launch in random") && !it.contains("launch by carol") } }
        // Then limiting to random leaves only "launch in random".
        pick(search, messages(), "Advanced filter to", realm.where(Channel::class.java).equalTo("name", "random").findFirst()!!)
        waitUntil { shownTexts(messages()).let { it.contains("launch in random") && !it.contains("launch 1") } }

        // a period that ended yesterday leaves nothing
        (textView(messages(), "Advanced filter date").parent as View).performClick()
        val request = shadowOf(search).nextStartedActivityForResult
        val period = open(Robolectric.buildActivity(PeriodDatePickerActivity::class.java, request.intent))
        val rows = period.findViewById<View>(R.id.toolbar).parent as ViewGroup
        // Child 5 under the toolbar's parent is the end date row, and child 1 is submit.
        rows.getChildAt(5).performClick()  // the end date
        waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        rows.getChildAt(1).performClick()  // submit
        // Hands the period screen's result back with the intent that started it.
        shadowOf(search).receiveResult(request.intent, shadowOf(period).resultCode, shadowOf(period).resultIntent)
        // The filter label ends with " - " and the date as yyyy/MM/dd, for example " -
        // 2020/01/31"; no message starting with "launch " may remain.
        val yesterdayText = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(yesterday.time)
        waitUntil { shownTexts(messages()).let { texts -> texts.any { it.endsWith(" - $yesterdayText") } && texts.none { it.startsWith("launch ") } } }
    }

    @Test
    fun fileDetailsShowTheFileAndTakeCommentsStarAndDelete() {
        val alice = TeamContext.current()!!.accessToken!!
        val file = serverUpload("plan.txt", "the plan".toByteArray(), "text/plain", "v_c_general", alice)
        val fileId = file.getString("id")
        val details = openFileFromFilesTab("plan.txt")
        // "8 B" is the size of "the plan", which is eight bytes.
        waitUntil { shownTexts(details.window.decorView).containsAll(listOf("plan.txt", "Alice Admin", "@alice", "8 B")) }

        (textView(details.window.decorView, "Comment").parent as View).performClick()
        // The comment box opens in a popup window, which the application shadow exposes.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.edittext).setText("looks good")
        popup.findViewById<View>(R.id.send).performClick()
        waitUntil { serverCall("/api/files/$fileId/comments", null, alice).contains("looks good") }
        // the comments list is what the screen fetches as it opens
        val again = open(Robolectric.buildActivity(FileDetailsActivity::class.java, details.intent))
        val root = again.window.decorView
        waitUntil { shownTexts(root).contains("looks good") }
        root.findViewById<View>(R.id.delete).performClick()
        waitUntil { !serverCall("/api/files/$fileId/comments", null, alice).contains("looks good") && !shownTexts(root).contains("looks good") }

        // The first ImageButton on the screen is the star.
        first(root, ImageButton::class.java)!!.performClick()  // the star
        waitUntil { serverCall("/api/stars", null, alice).contains(fileId) && ShadowToast.getTextOfLatestToast() == "Star success" }

        (textView(root, "Delete").parent as View).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the file needs the confirm dialog, and then the file leaves the server's list
        // and the screen finishes.
        waitUntil { !serverCall("/api/files", null, alice).contains(fileId) && again.isFinishing }
    }

    @Test
    fun categoryNarrowsTheFilesTab() {
        val files = filesTabAfterTicking("Image type")
        waitUntil { shownTexts(files.view!!).let { it.contains("photo.png") && !it.contains("plan.txt") } }
    }

    @Test
    fun categoryTickedAfterUntickingOneNarrowsTheFilesTab() {
        // image ticked, unticked again, then document
        val files = filesTabAfterTicking("Image type", "Image type", "Document type")
        waitUntil { shownTexts(files.view!!).let { it.contains("plan.txt") && !it.contains("photo.png") } }
    }

    /** Uploads a text file and an image, then ticks the given category rows in turn and confirms. */
    private fun filesTabAfterTicking(vararg categories: String): FilesFragment {
        val alice = TeamContext.current()!!.accessToken!!
        serverUpload("plan.txt", "the plan".toByteArray(), "text/plain", "v_c_general", alice)
        serverUpload("photo.png", png, "image/png", "v_c_general", alice)
        val files = openFilesTab()
        waitUntil { shownTexts(files.view!!).containsAll(listOf("plan.txt", "photo.png")) }
        // The first ImageButton in the files tab is the category button, which opens
        // FileCategoryDialog.
        first(files.view!!, ImageButton::class.java)!!.performClick()  // the category button
        waitUntil { ShadowDialog.getLatestDialog() is FileCategoryDialog }
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil { shownTexts(dialog.window!!.decorView).contains("Image type") }
        // Taps the rows in the order given; each tap toggles that row.
        categories.forEach { textView(dialog.window!!.decorView, it).performClick() }
        dialog.findViewById<View>(R.id.confirm).performClick()
        return files
    }

    /** The file info list's rows: its header, the comments, and a load-more row while any comment is stored. */
    @Test
    fun fileCommentsListIsToldOfEachCommentBelowItsHeader() {
        val realm = TeamContext.current()!!.sharedMainRealm
        val app = RuntimeEnvironment.getApplication()
        // The adapter lists the stored comments of file "f1", with an empty BearyFile and its own
        // LoadMoreView.
        val adapter = FileCommentsAdapter(app, FileHelper.getFileCommentsById(realm, "f1"), true, BearyFile(), realm, LoadMoreView(app))
        RecyclerView(app).adapter = adapter
        // rows follows only what the observer is told, so it goes wrong if the adapter changes
        // without notifying the list.
        var rows = adapter.itemCount  // as the list was told
        val changed = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rows = adapter.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { rows += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { rows -= count }
            override fun onItemRangeChanged(start: Int, count: Int) { changed.add(start) }
        })
        // Every call uses id "c1", so the second call edits the same comment instead of adding
        // one.
        fun comment(text: String) = FileHelper.addFileComment(realm, FileComment().apply { id = "c1"; fileId = "f1"; this.text = text })
        comment("first")
        // Three rows: the header, the comment and the load-more row.
        waitUntil { rows == 3 }
        comment("edited")
        waitUntil { changed.isNotEmpty() }
        // The edit is reported at position 1, the comment's row directly below the header.
        assertEquals(listOf(1), changed)
        FileHelper.deleteFileCommentById(realm, "c1")
        // Deleting the only comment leaves just the header, because the load-more row exists only
        // while a comment is stored.
        waitUntil { rows == 1 }
    }

    /** A second load-more row, as the list makes for a change animation, takes the one load-more view over. */
    @Test
    fun fileCommentsListMovesItsLoadMoreViewToASecondLoadMoreRow() {
        val realm = TeamContext.current()!!.sharedMainRealm
        val app = RuntimeEnvironment.getApplication()
        val loadMore = LoadMoreView(app)
        val adapter: RecyclerView.Adapter<*> = FileCommentsAdapter(app, FileHelper.getFileCommentsById(realm, "f1"), true, BearyFile(), realm, loadMore)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        FileHelper.addFileComment(realm, FileComment().apply { id = "c1"; fileId = "f1"; text = "first" })
        waitUntil { adapter.itemCount == 3 }
        // Creates two load-more holders, as a change animation does; the LoadMoreView ends up
        // inside the second one.
        adapter.createViewHolder(list, adapter.getItemViewType(2))
        val second = adapter.createViewHolder(list, adapter.getItemViewType(2))
        // The load-more view's grandparent must be the second holder's item view.
        assertSame(second.itemView, (loadMore.parent as View).parent)
    }

    /** The team signed out while the files tab's fetch is under way: the store it closed is not queried. */
    @Test
    fun signingOutWhileTheFilesTabFetchesQueriesNoClosedStore() {
        serverUpload("plan.txt", "the plan".toByteArray(), "text/plain", "v_c_general", TeamContext.current()!!.accessToken!!)
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects uncaught exceptions instead of letting them end the thread; the original
        // handler is restored in finally.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }  // where a device's app dies
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
            home.get().findViewById<View>(R.id.action_files).performClick()
            // the server's files stored, their query waiting on the main thread, which is not run meanwhile
            waitUntil(runMainLooper = false) { mainThreadQueues("NewFilesAdapter\$LocalFilesSubscriber") }
            // Destroys the screen and signs the team out while that step is still queued; idle()
            // then runs it after the store is closed.
            home.pause().stop().destroy()
            TeamManager.logoutCurrentTeam(false)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // An empty list means the queued step threw nothing.
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Whether a step of a coroutine of [owner] is queued on the main thread. */
    private fun mainThreadQueues(owner: String): Boolean = synchronized(Looper.getMainLooper().queue) {
        var message = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
        while (message != null) {
            if (message.callback?.toString()?.contains(owner) == true) return true
            message = ReflectionHelpers.getField<Message?>(message, "next")
        }
        return false
    }

    @Test
    fun fileMessageOpensDetailsThatShareTheFileToAChannel() {
        val alice = TeamContext.current()!!.accessToken!!
        // The second member uploads the file, so the details screen names that member as the
        // uploader.
        val fileId = serverUpload("report.txt", "quarterly".toByteArray(), "text/plain", "v_c_general",
                serverToken("bob@demo.example", "bob-pass")).getString("id")
        val chat = openChat("v_c_general")
        // the chat screen's list (the chat area's) shows no rows in this tree yet: once the message
        // and its file are loaded, the test sends the intent a tap on the file card sends
        val realm = TeamContext.current()!!.sharedMainRealm
        // Waits until the message that carries the file is stored locally, because the details
        // screen reads the file by id.
        waitUntil { realm.where(Msg::class.java).equalTo("file.id", fileId).findFirst() != null }
        val details = open(Robolectric.buildActivity(FileDetailsActivity::class.java,
                Intent(chat, FileDetailsActivity::class.java).putExtra(IntentLauncher.fileIdKey, fileId)))
        waitUntil { shownTexts(details.window.decorView).containsAll(listOf("report.txt", "Bob Builder")) }

        (textView(details.window.decorView, "Share").parent as View).performClick()
        // Tapping Share starts the channel picker, which is answered with random; the forward
        // screen started after it is then opened.
        answerPicker(details, realm.where(Channel::class.java).equalTo("name", "random").findFirst()!!)
        val forward = open(Robolectric.buildActivity(ForwardMessageActivity::class.java, shadowOf(details).nextStartedActivity))
        forward.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.confirm_forward, 0)
        // The share is done when random's messages on the server mention the file id and the
        // forward screen has finished.
        waitUntil { serverCall("/api/vchannels/v_c_random/messages", null, alice).contains(fileId) && forward.isFinishing }
        // the files tab's fetch updates the stored file, and its details name random too
        val again = openFileFromFilesTab("report.txt")
        waitUntil { shownTexts(again.window.decorView).any { it.contains("#random") } }
    }

    @Test
    fun fileDetailsShareButtonOpensTheForwardPicker() {
        serverUpload("memo.txt", "memo".toByteArray(), "text/plain", "v_c_general", TeamContext.current()!!.accessToken!!)
        val details = openFileFromFilesTab("memo.txt")
        waitUntil { shownTexts(details.window.decorView).contains("memo.txt") }
        val star = first(details.window.decorView, ImageButton::class.java)!!
        val bar = star.parent as ViewGroup
        (bar.indexOfChild(star) + 1 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertEquals(IVChannelPickerActivity::class.java.name, shadowOf(details).nextStartedActivity?.component?.className)
    }

    @Test
    fun fileDetailsDownloadLandsTheServersBytesInTheDownloadFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val bytes = "minutes of the meeting".toByteArray()
        serverUpload("minutes.txt", bytes, "text/plain", "v_c_general", TeamContext.current()!!.accessToken!!)
        val details = openFileFromFilesTab("minutes.txt")
        waitUntil { shownTexts(details.window.decorView).contains("Download") }
        (textView(details.window.decorView, "Download").parent as View).performClick()
        // off Wi-Fi the app asks before it downloads
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var landed: List<File> = listOf()
        // Polls downloadService until it reports a downloaded file.
        waitUntil { landed = downloadService(); landed.isNotEmpty() }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Saved to download" }
        // single() fails if more or fewer than one file was downloaded.
        assertTrue(landed.single().path.endsWith("/Download/Horcrux/minutes.txt"))
        assertArrayEquals(bytes, landed.single().readBytes())
    }

    @Test
    fun imagePreviewsShowTheServersImages() {
        val alice = TeamContext.current()!!.accessToken!!
        val first = serverUpload("first.png", png, "image/png", "v_c_general", alice)
        val second = serverUpload("second.png", png, "image/png", "v_c_general", alice)
        // one image: the file details' preview
        val details = openFileFromFilesTab("second.png")
        details.findViewById<View>(R.id.preview_image).performClick()
        val one = open(Robolectric.buildActivity(MultiImagePreviewActivity::class.java, shadowOf(details).nextStartedActivity))
        waitUntil { shownImage(one.findViewById(R.id.image_pager)) }

        // several, swiped: a tap on the newest image message in the chat opens the channel's images at it
        val chat = openChat(open(Robolectric.buildActivity(HomeActivity::class.java)), "v_c_general").get()
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        waitUntil { toNewest(list); views(list) { it.id == R.id.image_view }.size == 2 }
        views(list) { it.id == R.id.image_view }.last().performClick()
        val several = open(Robolectric.buildActivity(MultiImagePreviewActivity::class.java, shadowOf(chat).nextStartedActivity))
        // The channel's images are listed in upload order, so tapping the newest image opens the
        // pager at index 1.
        assertEquals(listOf(first.getString("id"), second.getString("id")), several.intent.getStringArrayListExtra("imageIds"))
        val pager = several.findViewById<ViewPager>(R.id.image_pager)
        waitUntil { pager.currentItem == 1 && shownImage(pager) }
        // Moves one page left, to the first image.
        pager.arrowScroll(View.FOCUS_LEFT)
        waitUntil { pager.currentItem == 0 && shownImage(pager) }

        // an image by its url: as an image message opens it
        IntentLauncher.openSimpleImagePreview(details, first.getString("url"))
        val simple = open(Robolectric.buildActivity(SimpleImagePreviewActivity::class.java, shadowOf(details).nextStartedActivity))
        waitUntil { shownImage(simple.findViewById(R.id.image)) }
    }

    /** The preview, or each page the pager holds, shows an image loaded from the server's file. */
    private fun shownImage(view: View): Boolean {
        // For a pager, every attached page must show a loaded image, and a pager with no pages
        // counts as not shown.
        val pages = if (view is ViewPager) (0 until view.childCount).map { view.getChildAt(it) } else listOf(view)
        return pages.isNotEmpty() && pages.all { page ->
            page.findViewById<SubsamplingScaleImageView>(R.id.big_image).let { it.isShown && it.hasImage() }
        }
    }

    @Test
    fun chatInputCachesTheTeamsEmojiAndStickers() {
        // the cache folders belong to the process, which earlier tests' apps in this JVM shared
        runBlocking { EmojiSpanLoader.clearCache().await() }
        assertEquals(0, EmojiSpanLoader.getCacheSize())
        val chat = openChat("v_c_general")
        chat.findViewById<View>(R.id.btn_emoticon).performClick()
        // Fetches the wave sticker's bytes straight from the server's public path.
        val wave = OkHttpClient().newCall(Request.Builder().url("http://demo.localhost:8765/s3/public/stickers/wave.png").build())
                .execute().use { it.body()!!.bytes() }
        // the sticker as the server has it and the custom emoji at emoji size; the emoji panel shows
        // it in place of its name
        waitUntil {
            // A cache larger than the sticker's size means more than the sticker was cached.
            // ":party: " must also carry an ImageSpan, which shows that the emoji panel drew the
            // image in place of the name.
            val party = findText(chat.window.decorView, ":party: ")?.text as? Spanned
            EmojiSpanLoader.getCacheSize() > wave.size && party?.getSpans(0, party.length, ImageSpan::class.java)?.isNotEmpty() == true
        }
    }

    /**
     * The chat screen as a tap on the conversation opens it: the chat tab's list (the home area's)
     * lists nothing in this tree yet, so the test sends the intent the tap sends.
     */
    private fun openChat(vchannelId: String): Activity = open(Robolectric.buildActivity(MessagesActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MessagesActivity::class.java).putExtra(IntentLauncher.vchannelIdKey, vchannelId)))

    /** The launcher and a tap on its files tab. */
    private fun openFilesTab(): FilesFragment {
        val home = open(Robolectric.buildActivity(HomeActivity::class.java))
        home.findViewById<View>(R.id.action_files).performClick()
        // first{} throws if the tap did not add a FilesFragment.
        return home.supportFragmentManager.fragments.first { it is FilesFragment } as FilesFragment
    }

    /** The files tab and a tap on the file; then the screen it starts. */
    private fun openFileFromFilesTab(title: String): FileDetailsActivity {
        val files = openFilesTab().view!!
        waitUntil { shownTexts(files).contains(title) }
        tapText(files, title)
        // Builds the details screen from the intent that the tap on the file started.
        return open(Robolectric.buildActivity(FileDetailsActivity::class.java, shadowOf(files.context as Activity).nextStartedActivity))
    }

    /**
     * Taps a filter row and picks one entry in the picker it opens. The picker is the channel
     * area's screen and lists nothing in this tree yet: its answer to a tap on the entry is the
     * callback the started intent carries.
     */
    private fun pick(search: SearchActivity, list: View, filter: String, entry: IVChannel) {
        (textView(list, filter).parent as View).performClick()
        answerPicker(search, entry)
    }

    private fun answerPicker(from: Activity, entry: IVChannel) {
        // Takes the picker's ParamBuilder out of the started intent's "bundle" extra and calls its
        // callback with the single entry.
        val params = shadowOf(from).nextStartedActivity.getBundleExtra("bundle").getBinder("params")
        (params as IVChannelPickerActivity.ParamBuilder).callback!!.invoke(arrayListOf(entry))
    }

    private fun post(vchannelId: String, text: String, token: String) =
            serverCall("/api/vchannels/$vchannelId/messages", FormBody.Builder().add("text", text).build(), token)

    /** The launcher, its chat tab, the tab's search button; then the screen it starts. */
    private fun openSearch(): SearchActivity {
        val home = open(Robolectric.buildActivity(HomeActivity::class.java))
        val chat = home.supportFragmentManager.fragments.first { it is ConversationFragment }
        val toolbar = chat.view!!.findViewById<Toolbar>(R.id.toolbar)
        // Waits until the conversation toolbar's menu contains the search item, then triggers that
        // item.
        waitUntil { toolbar.menu.findItem(R.id.action_search) != null }
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        return open(Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity))
    }

    /**
     * setup() takes the screen through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.setup().get()
}
