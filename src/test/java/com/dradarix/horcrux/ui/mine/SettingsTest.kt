/*
 * Opens each settings screen the way a user reaches it, by tapping rows on page 3 of the home
 * screen's pager and then the rows that lead further in. It then checks what the change did on the
 * server, in the local store and on screen. Nearly every check goes through settle(). settle()
 * advances the main looper in small steps and requires the condition to stay true for half a
 * second, so a later update that undoes a value makes the test fail. views() and allViews() walk
 * the window's view tree in layout order, so positional indices pick controls by where they sit.
 * resetSettings() puts the shared settings back after each test.
 */
package com.dradarix.horcrux.ui.mine

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.format.Formatter
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.download.CacheManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.mine.about.AboutActivity
import com.dradarix.horcrux.ui.mine.debug.DebugPanelActivity
import com.dradarix.horcrux.ui.mine.dnd.DndModeActivity
import com.dradarix.horcrux.ui.mine.feedback.FeedbackActivity
import com.dradarix.horcrux.ui.mine.preferences.ChangeLanguageActivity
import com.dradarix.horcrux.ui.mine.preferences.MobileOrEmailVisibilitySettingActivity
import com.dradarix.horcrux.ui.mine.preferences.PreferencesSettingActivity
import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsActivity
import com.dradarix.horcrux.ui.mine.setting.NotificationActivity
import com.dradarix.horcrux.ui.mine.setting.TextSizeActivity
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView
import com.dradarix.horcrux.ui.view.TextSizeSeekBar
import com.dradarix.horcrux.utility.Logger
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.downloadService
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.waitUntil
import com.dradarix.nagini.views.BottomBar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import update.UpdateService
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The me tab's settings screens against the stand-in server, signed in as alice on team demo:
 * each opened from its row of the me tab (or the screen that leads to it).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        /** A 1 x 1 PNG. */
        private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"
    }

    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    /**
     * Puts back the language, the message text size and the log level. These are the values the
     * tests below change, and later tests read them as their starting state.
     */
    @After fun resetSettings() {
        // the settings outlive a test in this JVM
        UserStorage.getSettings().setLanguageEnv("auto")
        UserStorage.getSettings().setMessageTextSize(17f)
        UserStorage.getSettings().setLogLevel(null)
    }

    @Test
    fun doNotDisturbOnOffAndTimeRange() {
        val screen = openFromMeTab(DndModeActivity::class.java)
        // The screen holds exactly two switches, destructured in layout order: the manual one
        // first, then the schedule one.
        val (manual, schedule) = views<Switch>(screen)

        // each tap waits until the app holds the server's answer: it sends only what differs from that
        manual.performClick()
        // Each check covers three places: the server's record, the switch on screen, and the
        // do-not-disturb record stored locally.
        settle { serverDnd().getBoolean("manual_enabled") && manual.isChecked && storedDnd()?.manualEnabled == true }
        manual.performClick()
        settle { !serverDnd().getBoolean("manual_enabled") && !manual.isChecked && storedDnd()?.manualEnabled == false }

        schedule.performClick()
        // The time fields appear only once the schedule is on. The check waits until one of them
        // shows a time of the form hh:mm.
        settle { serverDnd().getBoolean("schedule_enabled") && storedDnd()?.scheduleEnabled == true && views<TextView>(screen).any { it.text.matches(Regex("\\d\\d:\\d\\d")) } }
        // With the schedule on, the first two clickable text views are taken as the start and end
        // fields.
        val (start, end) = views<TextView>(screen).filter { it.hasOnClickListeners() }
        pickTime(start, 9, 5)
        // The server and the local record keep seconds, so the check compares only the prefix
        // 09:05:00.
        settle { serverDnd().getString("start").startsWith("09:05:00") && storedDnd()?.start?.startsWith("09:05:00") == true }
        pickTime(end, 18, 30)
        // The start time is checked again after the end is set, which shows that sending the end
        // left the start unchanged.
        settle { serverDnd().getString("start").startsWith("09:05:00") && serverDnd().getString("end").startsWith("18:30:00") }
        settle { start.text == "09:05" && end.text == "18:30" }
    }

    @Test
    fun notificationSettingsStoredOnServer() {
        val screen = openFromMeTab(NotificationActivity::class.java)
        // The first switch turns all notifications on and off. The two check boxes choose between
        // everything and mentions only.
        val all = views<Switch>(screen).first()
        val (everything, mentionsOnly) = views<CheckBox>(screen)
        val options = views<BearyProfileNavigationView>(screen).first()

        // each tap waits until the app holds the server's answer: it sends only what differs from that
        all.performClick()
        // Turning notifications off must give "no" on the server, hide the options row and hide
        // the check boxes.
        settle { serverPreference().getString("notification") == "no" && options.visibility == View.GONE && !everything.isShown && storedNotification() == "no" }
        all.performClick()
        settle { serverPreference().getString("notification") == "all" && everything.isChecked && storedNotification() == "all" }
        mentionsOnly.performClick()
        // "at" is the server's value for mentions only. With it selected, the options row is shown
        // again.
        settle { serverPreference().getString("notification") == "at" && !everything.isChecked && options.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.switch_first).performClick()
        // Turning the first switch off must store "no" for mention and hide its radio button.
        settle { serverPreference().getString("mention") == "no" && !screen.findViewById<View>(R.id.radio_first).isShown }
    }

    @Test
    fun preferencesAndMobileVisibilityStoredOnServer() {
        val screen = openFromMeTab(PreferencesSettingActivity::class.java)
        val othersTyping = views<Switch>(screen).first()
        othersTyping.performClick()
        // Tapping the typing switch turns it off, which the server stores as "invisible".
        settle { serverPreference().getString("typing_visibility") == "invisible" && !othersTyping.isChecked }

        val mobileRow = views<BearyProfileNavigationView>(screen)[1]
        val visibility = tapToOpen(screen, mobileRow, MobileOrEmailVisibilitySettingActivity::class.java)
        // The third radio button on the visibility screen maps to "admin_only" on the server.
        val adminsOnly = views<RadioButton>(visibility)[2]
        adminsOnly.performClick()
        settle { serverPreference().getString("mobile_visibility") == "admin_only" && adminsOnly.isChecked }
        // The preferences screen's mobile row must show the admins-only wording once its child
        // screen has changed the value.
        settle {  mobileRow.content == screen.getString(R.string.admins_visibility) }
    }

    @Test
    fun clearCacheEmptiesTheCacheFolders() {
        val app = RuntimeEnvironment.getApplication()
        val cached = listOf(File(app.cacheDir, "thumb.jpg"), File(app.getExternalFilesDir("beary"), "voice.amr"))
        // Each file gets 4096 bytes, so the cache row shows a size other than the formatted size
        // of zero.
        cached.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(4096)) }

        val screen = openFromMeTab(GeneralSettingsActivity::class.java)
        // The fourth row of general settings is the cache row, and its content is the cache size.
        val cacheRow = views<BearyProfileNavigationView>(screen)[3]
        val empty = Formatter.formatFileSize(screen, 0)
        assertNotEquals(empty, cacheRow.content)
        cacheRow.performClick()
        // Tapping the row must delete both files, in the internal cache and in the external files
        // folder.
        settle { cached.none { it.exists() } }
        assertEquals(screen.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast())
        // the image library empties its own cache in the background: the screen shows the size when next opened
        settle { CacheManager.totalSize() == 0L }
        // A freshly opened settings screen reads the size again, and it must now format to zero.
        assertEquals(empty, views<BearyProfileNavigationView>(openFromMeTab(GeneralSettingsActivity::class.java))[3].content)
    }

    @Test
    fun chosenLanguageIsTheLocaleOfTheScreens() {
        val settings = openFromMeTab(GeneralSettingsActivity::class.java)
        val screen = tapToOpen(settings, views<BearyProfileNavigationView>(settings)[0], ChangeLanguageActivity::class.java)
        val list = views<RecyclerView>(screen).first()
        // The language list must first lay out its three rows.
        settle { list.childCount == 3 }
        // The second row is chosen. The assertions below show that this stores
        // "simplified_chinese".
        list.getChildAt(1).performClick()
        // Once the language is submitted, the screen starts the home activity again, as the next
        // lines check.
        submit(views<BottomBar>(screen).first())

        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        assertEquals("simplified_chinese", UserStorage.getSettings().getLanguageEnv())
        val again = openFromMeTab(GeneralSettingsActivity::class.java)
        // A settings screen opened after the change runs with the Chinese locale.
        assertEquals(Locale.CHINESE.language, again.resources.configuration.locales[0].language)
        val chinese = tapToOpen(again, views<BearyProfileNavigationView>(again)[0], ChangeLanguageActivity::class.java)
        // The reopened language list must show the label the test expects under the new locale.
        settle { views<TextView>(chinese).any { it.text == "简体中文" } }
    }

    @Test
    fun textSizeFollowedByTheMessagePreview() {
        val settings = openFromMeTab(GeneralSettingsActivity::class.java)
        val screen = tapToOpen(settings, views<BearyProfileNavigationView>(settings)[1], TextSizeActivity::class.java)
        val seekBar = views<TextSizeSeekBar>(screen).first()
        // The bar starts at progress 1 from the size restored after each test. Three presses of
        // the right key then store 20.
        settle { seekBar.progress == 1 }
        repeat(3) { seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }

        assertEquals(20f, UserStorage.getSettings().getMessageTextSize())
        val sp = { size: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, screen.resources.displayMetrics) }
        // The label must follow the new 20 sp size while the sample text stays at 17 sp. Both
        // sizes are converted to pixels with the screen's display metrics.
        settle { screen.findViewById<TextView>(R.id.font_size_label).textSize == sp(20f) && screen.findViewById<TextView>(R.id.sample_text).textSize == sp(17f) }
    }

    @Test
    fun aboutShowsWhatTheUpdateCheckFound() {
        // Points the JVM's default trust store at the store in the update folder, opened with the
        // service's own password, so that HTTPS to the update service is accepted.
        System.setProperty("javax.net.ssl.trustStore", "stubs/update/truststore.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", UpdateService.STORE_PASSWORD)
        val about = openFromMeTab(AboutActivity::class.java)
        val version = about.findViewById<TextView>(R.id.version_text)

        // This service offers build 338 with the note "Faster sync". The dialog must show that
        // note as its message.
        val newer = UpdateService(338, "3.3.8", "Faster sync")
        newer.start(443, File("stubs/update"))
        // Each service is stopped in a finally block, so a failed check does not leave it running
        // for the next block or for later tests.
        try {
            version.performClick()
            settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            assertEquals("Faster sync", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
            // Update: the build downloads, then the installer opens the downloaded file
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Write access to external storage is granted before Update is pressed, because the
            // download lands there.
            app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var landed: List<File> = listOf()
            // landed keeps the file list from the poll that succeeded. The installer's URI must
            // name that single file.
            waitUntil { landed = downloadService(); landed.isNotEmpty() }
            waitUntil { app.peekNextStartedActivity() != null }
            val installer = app.nextStartedActivity
            // The installer is recognised by the package-archive MIME type on the started intent.
            assertEquals("application/vnd.android.package-archive", installer.type)
            assertEquals(landed.single().name, installer.data!!.lastPathSegment)
        } finally {
            newer.stop()
        }

        // A service that offers build 337 gets a toast saying there is no update, instead of the
        // dialog.
        val same = UpdateService(337, "3.3.7", "")
        same.start(443, File("stubs/update"))
        try {
            version.performClick()
            settle { ShadowToast.getTextOfLatestToast() == about.getString(R.string.no_update) }
        } finally {
            same.stop()
        }
    }

    @Test
    fun feedbackWithAnImageReachesTheServer() {
        val about = openFromMeTab(AboutActivity::class.java)
        // The third clickable text on the about screen is the one that starts the feedback screen.
        val screen = tapToOpen(about, views<TextView>(about).filter { it.hasOnClickListeners() }[2], FeedbackActivity::class.java)
        screen.findViewById<EditText>(R.id.edittext).setText("The call button is hard to find")

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val images = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // The image list starts with a single child, and tapping it asks for a picture.
        settle { images.childCount == 1 }
        images.getChildAt(0).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(screen.cacheDir, "screenshot.png").apply { writeBytes(Base64.decode(PNG, Base64.DEFAULT)) }
        // Returning a file URI for the pick result adds that picture, which makes the adapter hold
        // two items.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle { images.adapter!!.itemCount == 2 }

        submit(views<BottomBar>(screen).first())
        // The server records feedback per team, keyed "demo" here. The last entry is the one this
        // test sent.
        settle { session.server.feedback("demo").isNotEmpty() }
        val sent = session.server.feedback("demo").last()
        // The sent description is the typed text followed by a blank line and a "-- From " suffix
        // that the app appends.
        assertTrue((sent["description"] as String).startsWith("The call button is hard to find\n\n-- From "))
        val url = (sent["image_urls"] as List<*>).single() as String
        // The uploaded image's URL must be fetchable and must return a body that is not empty.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.bytes().isNotEmpty())
        settle { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.thank_you_for_feedback) && screen.isFinishing }
    }

    @Test
    fun debugPanelSetsTheLogLevel() {
        val about = openFromMeTab(AboutActivity::class.java)
        val logo = about.findViewById<View>(R.id.update_icon)
        // Four taps on the logo come first. The fifth tap, made through tapToOpen, must start the
        // debug panel.
        repeat(4) { logo.performClick() }
        val panel = tapToOpen(about, logo, DebugPanelActivity::class.java)
        val buttons = views<Button>(panel)

        buttons[5].performClick()
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val levels = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The second-to-last item of the level list stores "Error" and sets the logger to
        // Log.ERROR straight away.
        shadowOf(levels).performItemClick(levels.adapter.count - 2)
        assertEquals("Error", UserStorage.getSettings().getLogLevel())
        assertEquals(Log.ERROR, Logger.getLogLevel())

        // The third button puts the logger back to Log.DEBUG and shows a toast saying the level
        // takes effect after a restart.
        buttons[2].performClick()
        assertEquals(Log.DEBUG, Logger.getLogLevel())
        assertEquals("Log level will take effect after restart", ShadowToast.getTextOfLatestToast())
    }

    private fun pickTime(field: View, hour: Int, minute: Int) {
        // The tap must open a TimePickerDialog. The time is set on it and then confirmed with the
        // positive button.
        field.performClick()
        settle { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The submit bar takes a tap a second after the last one. */
    private fun submit(bar: BottomBar) {
        // Two seconds of looper time pass before the tap, which is more than the one-second gap
        // the bar needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        views<Button>(bar).first().performClick()
    }

    /** The signed-in member's preferences as the server holds them. */
    private fun serverPreference(): JSONObject =
            JSONObject(serverCall("/api/current_user", null, TeamContext.current()!!.accessToken))
                    .getJSONObject("result").getJSONObject("user").getJSONObject("preference")

    /** The signed-in member's do-not-disturb record as the server holds it. */
    private fun serverDnd(): JSONObject {
        // Reads the whole sync payload and takes alice's entry. first() fails the test if she is
        // missing.
        val members = JSONObject(serverCall("/api/sync", null, TeamContext.current()!!.accessToken))
                .getJSONObject("result").getJSONArray("members")
        return (0 until members.length()).map { members.getJSONObject(it) }.first { it.getString("id") == "=alice" }
                .getJSONObject("dnd")
    }

    /**
     * Null when there is no self member or no do-not-disturb record. The settle checks compare
     * against true or false, so they keep waiting while it is null.
     */
    private fun storedDnd() = TeamContext.current()!!.self?.dnd

    /**
     * Any missing link in this chain yields null, which never equals a preference value.
     */
    private fun storedNotification() = TeamContext.current()!!.team?.session?.account?.accountPreference?.notification

    /**
     * Waits while the main looper's clock moves on, so that pending bindings run, until the
     * condition has held for half a second: the socket's echo of a change comes after the reply.
     */
    private fun settle(condition: () -> Boolean) {
        // Zero means the condition does not hold at the moment. For example, if it first holds at
        // 1000 ms and still holds at 1520 ms, then 520 is at least 500 and the wait ends. A false
        // reading in between starts the count over.
        var heldSince = 0L
        waitUntil {
            // Each poll advances the looper clock by 50 ms, so posted and delayed work runs
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (!condition()) heldSince = 0L else if (heldSince == 0L) heldSince = System.currentTimeMillis()
            heldSince != 0L && System.currentTimeMillis() - heldSince >= 500
        }
    }

    /** The launcher signed in, the me tab, and the tap on the row that starts [screen]. */
    private fun <T : Activity> openFromMeTab(screen: Class<T>): T {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Page 3 of the pager is selected before its rows are searched.
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        // Waits until the page has rows that take clicks.
        settle { views<BearyProfileNavigationView>(home).any { it.hasOnClickListeners() } }
        // Taps the rows in order and keeps only those that started an activity. The sequence is
        // lazy, so tapping stops at the first matching screen. If no row leads there, first()
        // fails.
        val intent = views<BearyProfileNavigationView>(home).asSequence()
                .mapNotNull { it.performClick(); shadowOf(home).nextStartedActivity }
                .first { it.component?.className == screen.name }
        return open(screen, intent)
    }

    /** The tap on [view] of [from] and the screen it starts. */
    private fun <T : Activity> tapToOpen(from: Activity, view: View, screen: Class<T>): T {
        view.performClick()
        val intent = shadowOf(from).nextStartedActivity
        // The started intent must name the expected screen before that screen is built from it.
        assertEquals(screen.name, intent.component!!.className)
        return open(screen, intent)
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
            Robolectric.buildActivity(screen, intent).setup().get()

    private inline fun <reified V : View> views(activity: Activity): List<V> = views(activity.window.decorView)

    private inline fun <reified V : View> views(root: View): List<V> = allViews(root).filterIsInstance<V>()

    private fun allViews(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
