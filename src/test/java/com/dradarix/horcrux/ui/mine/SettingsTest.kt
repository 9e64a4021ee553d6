package com.dradarix.horcrux.ui.mine

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.mine.dnd.DndModeActivity
import com.dradarix.horcrux.ui.mine.preferences.MobileOrEmailVisibilitySettingActivity
import com.dradarix.horcrux.ui.mine.preferences.PreferencesSettingActivity
import com.dradarix.horcrux.ui.mine.setting.NotificationActivity
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ChatServer
import java.time.Duration

/**
 * The me tab's settings screens against the stand-in server, signed in as alice on team demo:
 * each opened from its row of the me tab (or the screen that leads to it).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        private val server = ChatServer()
        @BeforeClass @JvmStatic fun startServer() = server.start(8765)
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Before fun signIn() { signInOnServer("alice@demo.example", "alice-pass") }
    @After fun signOut() { TeamManager.logoutCurrentTeam(false) }

    @Test
    fun doNotDisturbOnOffAndTimeRange() {
        val screen = openFromMeTab(DndModeActivity::class.java)
        val (manual, schedule) = views<Switch>(screen)

        manual.performClick()
        settle { serverDnd().getBoolean("manual_enabled") && manual.isChecked }
        manual.performClick()
        settle { !serverDnd().getBoolean("manual_enabled") && !manual.isChecked }

        schedule.performClick()
        settle { serverDnd().getBoolean("schedule_enabled") && views<TextView>(screen).any { it.text.matches(Regex("\\d\\d:\\d\\d")) } }
        val (start, end) = views<TextView>(screen).filter { it.hasOnClickListeners() }
        pickTime(start, 9, 5)
        pickTime(end, 18, 30)
        settle { serverDnd().getString("start").startsWith("09:05:00") && serverDnd().getString("end").startsWith("18:30:00") }
        settle { start.text == "09:05" && end.text == "18:30" }
    }

    @Test
    fun notificationSettingsStoredOnServer() {
        val screen = openFromMeTab(NotificationActivity::class.java)
        val all = views<Switch>(screen).first()
        val (everything, mentionsOnly) = views<CheckBox>(screen)
        val options = views<BearyProfileNavigationView>(screen).first()

        all.performClick()
        settle { serverPreference().getString("notification") == "no" && options.visibility == View.GONE }
        all.performClick()
        settle { serverPreference().getString("notification") == "all" && everything.isChecked }
        mentionsOnly.performClick()
        settle { serverPreference().getString("notification") == "at" && !everything.isChecked && options.visibility == View.VISIBLE }
    }

    @Test
    fun preferencesAndMobileVisibilityStoredOnServer() {
        val screen = openFromMeTab(PreferencesSettingActivity::class.java)
        val othersTyping = views<Switch>(screen).first()
        othersTyping.performClick()
        settle { serverPreference().getString("typing_visibility") == "invisible" && !othersTyping.isChecked }

        val mobileRow = views<BearyProfileNavigationView>(screen)[1]
        mobileRow.performClick()
        val visibility = open(MobileOrEmailVisibilitySettingActivity::class.java, shadowOf(screen).nextStartedActivity)
        val adminsOnly = views<RadioButton>(visibility)[2]
        adminsOnly.performClick()
        settle { serverPreference().getString("mobile_visibility") == "admin_only" && adminsOnly.isChecked }
        settle {  mobileRow.content == screen.getString(R.string.admins_visibility) }
    }

    private fun pickTime(field: View, hour: Int, minute: Int) {
        field.performClick()
        settle { ShadowDialog.getLatestDialog() is TimePickerDialog }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The signed-in member's preferences as the server holds them. */
    private fun serverPreference(): JSONObject =
            JSONObject(serverCall("/api/current_user", null, TeamContext.current()!!.accessToken))
                    .getJSONObject("result").getJSONObject("user").getJSONObject("preference")

    /** The signed-in member's do-not-disturb record as the server holds it. */
    private fun serverDnd(): JSONObject {
        val members = JSONObject(serverCall("/api/sync", null, TeamContext.current()!!.accessToken))
                .getJSONObject("result").getJSONArray("members")
        return (0 until members.length()).map { members.getJSONObject(it) }.first { it.getString("id") == "=alice" }
                .getJSONObject("dnd")
    }

    /** Waits while the main looper's clock moves on, so that pending bindings run. */
    private fun settle(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** The launcher signed in, the me tab, and the tap on the row that starts [screen]. */
    private fun <T : Activity> openFromMeTab(screen: Class<T>): T {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<ViewPager>(R.id.view_pager).currentItem = 3
        settle { views<BearyProfileNavigationView>(home).any { it.hasOnClickListeners() } }
        val intent = views<BearyProfileNavigationView>(home).asSequence()
                .mapNotNull { it.performClick(); shadowOf(home).nextStartedActivity }
                .first { it.component?.className == screen.name }
        return open(screen, intent)
    }

    private fun <T : Activity> open(screen: Class<T>, intent: Intent): T =
            Robolectric.buildActivity(screen, intent).setup().get()

    private inline fun <reified V : View> views(activity: Activity): List<V> =
            allViews(activity.window.decorView).filterIsInstance<V>()

    private fun allViews(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
