/*
 * Drives HomeActivity under Robolectric while signed in as alice through the ServerSession rule.
 * Each test opens home on one ViewPager tab and sometimes changes data on the server with
 * serverCall, using other users' or alice's tokens as if from another device. It then polls the UI
 * with waitUntil until the lists show the change. Rows are read by laying a RecyclerView out at a
 * fixed size, idling the main looper and flattening each child's TextViews into strings.
 * Navigation is checked by taking the next started intent from the activity's shadow and comparing
 * its target class and, when given, one extra.
 */
package com.dradarix.horcrux.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.mention.MentionListActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.views
import com.dradarix.horcrux.ui.chat.search.SearchActivity
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.mine.MineFragment
import com.dradarix.horcrux.ui.mine.about.AboutActivity
import com.dradarix.horcrux.ui.mine.dnd.DndModeActivity
import com.dradarix.horcrux.ui.mine.preferences.PreferencesSettingActivity
import com.dradarix.horcrux.ui.mine.profile.PersonalProfileActivity
import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsActivity
import com.dradarix.horcrux.ui.mine.setting.NotificationActivity
import com.dradarix.horcrux.ui.mine.stars.StarsActivity
import com.dradarix.horcrux.ui.mine.team.TeamActivity
import com.dradarix.horcrux.ui.teamfile.FileDetailsActivity
import com.dradarix.horcrux.ui.teamfile.FilesFragment
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView
import com.dradarix.horcrux.ui.view.BottomNavigationViewEx
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.waitUntil
import okhttp3.FormBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The four home tabs, signed in as alice on team demo, from the launcher HomeActivity.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    @Test
    fun chatTabListsConversationsAndFollowsNewMessages() {
        // Tab 0 is the chat list.
        val activity = openHome(0)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The messages item's icon resource shows whether the tab carries an unread badge.
        val chatIcon = activity.findViewById<BottomNavigationViewEx>(R.id.bottom_bar).menu.findItem(R.id.action_messages)
        // rows: time, unread count, latest message, title; the latest conversation first
        waitUntil { rows(list).map { it.last() } == listOf("Lunch", "general") }
        assertEquals(listOf("1", "1"), rows(list).map { it[1] })
        // each row's avatar takes the size the adapter asks the server for (Fresco can't wrap its picture)
        val diameter = activity.resources.getDimensionPixelSize(R.dimen.message_avatar_diameter)
        // single() fails unless the first row holds exactly one avatar view.
        val avatar = views(list.getChildAt(0)) { it is BearyAvatarImageView }.single()
        assertEquals(listOf(diameter, diameter), listOf(avatar.width, avatar.height))
        // While unread messages exist, the tab uses the notification icon.
        assertEquals(R.drawable.bottom_tab_chat_notification_icon, shadowOf(chatIcon.icon).createdFromResId)

        // alice reads both on another device: no unread left, the tab's icon drops its badge
        val alice = serverToken("alice@demo.example", "alice-pass")
        // Each conversation is marked read on the server with an empty form under alice's own
        // token.
        for (vid in listOf("c_general", "s_lunch")) serverCall("/api/vchannels/$vid/mark_read", FormBody.Builder().build(), alice)
        // The badge drops only after the read state reaches this device, so the test waits for the
        // plain icon.
        waitUntil { shadowOf(chatIcon.icon).createdFromResId == R.drawable.bottom_tab_chat_icon }
        assertEquals(listOf("", ""), rows(list).map { it[1] })

        val bob = serverToken("bob@demo.example", "bob-pass")
        // bob's new message moves general back to the top of the list.
        serverCall("/api/vchannels/c_general/messages", FormBody.Builder().add("text", "ping from bob").build(), bob)
        waitUntil { rows(list).firstOrNull()?.last() == "general" }
        // subList(1, 3) picks the unread count and the latest message text, which is prefixed by
        // the sender's full name.
        assertEquals(listOf("1", "Bob Builder: ping from bob"), rows(list)[0].subList(1, 3))
        // A call with no body reads the channel's messages, confirming the server has the message.
        assertTrue(serverCall("/api/vchannels/c_general/messages", null, alice).contains("ping from bob"))
        assertEquals(R.drawable.bottom_tab_chat_notification_icon, shadowOf(chatIcon.icon).createdFromResId)

        // The first row is now general, so a tap on it opens general's messages.
        list.getChildAt(0).performClick()
        assertStarted(activity, MessagesActivity::class.java, IntentLauncher.vchannelIdKey, channel("general").vchannelId)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // performIdentifierAction runs the menu item as if the user chose it; flag 0 adds no
        // options.
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        assertStarted(activity, SearchActivity::class.java)
        toolbar.menu.performIdentifierAction(R.id.action_mention, 0)
        assertStarted(activity, MentionListActivity::class.java)
    }

    @Test
    fun contactsTabGroupsChannelsAndOpensThem() {
        // alice stars random on another device
        serverCall("/api/stars", FormBody.Builder().add("target_type", "channel").add("target_id", "c_random").build(),
                serverToken("alice@demo.example", "alice-pass"))
        waitUntil { channel("random").starId != null }
        val activity = openHome(1)
        val list = activity.findViewById<RecyclerView>(R.id.channel_recycler)
        val groups = listOf(R.string.top_channels, R.string.public_channels, R.string.private_channels).map { activity.getString(it) }
        // Header rows are single strings, so the list alternates headers and names: starred random
        // under top channels, general under public, staff under private.
        waitUntil { rows(list).map { it.joinToString("") } == listOf(groups[0], "random", groups[1], "general", groups[2], "staff") }

        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("general") }.performClick()
        assertStarted(activity, MessagesActivity::class.java, IntentLauncher.vchannelIdKey, channel("general").vchannelId)
        // Each floating button starts its own picker or creation screen.
        activity.findViewById<View>(R.id.fab_join_channel).performClick()
        assertStarted(activity, IVChannelPickerActivity::class.java)
        activity.findViewById<View>(R.id.fab_create_new_channel).performClick()
        assertStarted(activity, CreateChannelActivity::class.java)
    }

    /**
     * The department tree as a member profile's department row opens it (IntentLauncher): the
     * department's sub-departments and members from the server's departments; a tap on a
     * sub-department opens its own.
     */
    @Test
    fun organizationOpensDepartmentMembers() {
        val activity = openHome(1)
        // Robolectric records started activities without running them, so the organisation screen
        // is built from the recorded intent.
        IntentLauncher.openOrganizationDepartment(activity, "d_eng")
        val organization = Robolectric.buildActivity(OrganizationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val text = { id: Int -> organization.getString(id) }
        // A member row reads as the full name followed by the name in the at-name format.
        val member = { name: String, fullName: String -> listOf(fullName, organization.getString(R.string.at_name_format, name)) }
        // the path from the root, the sub-departments with their member counts, the members
        waitUntil { departmentRows(organization) == listOf(listOf(text(R.string.org_navigation_root), "Engineering"),
                listOf(text(R.string.org_section_title_sub_department)), listOf("Web", "1"),
                listOf(text(R.string.org_section_title_members)), member("alice", "Alice Admin")) }

        // A tap on Web opens its own department, and departmentList then reads the newest visible
        // fragment.
        children(departmentList(organization)).first { texts(it).contains("Web") }.performClick()
        // The path row now ends with Web below Engineering.
        waitUntil { departmentRows(organization).first() == listOf(text(R.string.org_navigation_root), "Engineering", "Web") }
        // Web's only member is bob.
        assertEquals(member("bob", "Bob Builder"), departmentRows(organization).last())
    }

    /** A visitor who is not connected (vera, seeded, never signs in) carries the offline visitor mark. */
    @Test
    fun offlineVisitorHasOfflineVisitorPresence() {
        // vera is found by name in the shared main realm; !! fails the test if she is missing.
        val vera = TeamContext.current()!!.sharedMainRealm.where(Member::class.java).equalTo("name", "vera").findFirst()!!
        assertEquals(R.drawable.ic_profile_offline_visitor, AppUtils.getPresenceIcon(vera))
    }

    @Test
    fun filesTabListsTeamFilesByCategoryAndOwner() {
        // alice's file is shared into no channel, and bob's photo is shared into c_general; upload
        // returns the photo's id.
        upload(serverToken("alice@demo.example", "alice-pass"), "notes.txt", "text/plain", null)
        val photo = upload(serverToken("bob@demo.example", "bob-pass"), "photo.png", "image/png", "c_general")
        val activity = openHome(2)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        val toolbar = fragment<FilesFragment>(activity).findViewById<ViewGroup>(R.id.toolbar)
        val fileNames = { rows(list).map { it[0] } }
        // photo.png, uploaded second, is expected above notes.txt.
        waitUntil { fileNames() == listOf("photo.png", "notes.txt") }
        // The window rectangles of the first row's thumbnail, title, name and size views.
        val places = listOf(R.id.thumbnail_view, R.id.title_text, R.id.name_text, R.id.size_text).map { place(list.getChildAt(0).findViewById(it)) }
        // Every pair of distinct parts is tested, so one overlap or one empty part fails the
        // check.
        assertTrue("a file row's parts are drawn apart: $places", places.none { it.isEmpty } &&
                places.indices.all { i -> places.indices.all { j -> i == j || !Rect.intersects(places[i], places[j]) } })

        val owner = children(toolbar).first { it is AdapterView<*> } as AdapterView<*>
        // Owner selection 1 leaves only notes.txt, which alice uploaded, and selection 0 brings
        // both files back.
        owner.setSelection(1)
        waitUntil { fileNames() == listOf("notes.txt") }
        owner.setSelection(0)
        waitUntil { fileNames().size == 2 }

        // The toolbar's image button opens the category dialog.
        children(toolbar).first { it is ImageButton }.performClick()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val categories = dialog.findViewById<RecyclerView>(R.id.recyclerview)
        // rows(it) lays out the dialog's list so its children exist before their checkboxes are
        // read.
        children(categories.also { rows(it) }).map { it.findViewById<CheckBox>(R.id.checkbox) }
                .first { it.text.toString() == activity.getString(R.string.image_type) }.performClick()
        // Confirming applies the image category, which leaves only photo.png.
        dialog.findViewById<View>(R.id.confirm).performClick()
        waitUntil { fileNames() == listOf("photo.png") }

        list.getChildAt(0).performClick()
        // The file extra must equal the id the upload returned.
        assertStarted(activity, FileDetailsActivity::class.java, IntentLauncher.fileIdKey, photo)
    }

    @Test
    fun meTabShowsSelfAndOpensEachRow() {
        val activity = openHome(3)
        val page = fragment<MineFragment>(activity) as ViewGroup
        // Expected values come from the server's current_user result, under result.user.
        val user = JSONObject(serverCall("/api/current_user", null, serverToken("alice@demo.example", "alice-pass")))
                .getJSONObject("result").getJSONObject("user")
        waitUntil { texts(page).containsAll(listOf(user.getString("full_name"), "@" + user.getString("name"))) }
        // The avatar is checked through its controller's text, which must contain the user's
        // avatar_url.
        assertTrue(children(page).filterIsInstance<BearyAvatarImageView>().single().controller.toString().contains(user.getString("avatar_url")))

        // each row shows its word and state, and the row of that word opens its screen
        val rows = children(page).filterIsInstance<BearyProfileNavigationView>().filter { it.isShown }
        // mapOf keeps insertion order, so the keys line up with the expected states zipped below.
        val screens = mapOf("Stars" to StarsActivity::class.java, "Notifications" to NotificationActivity::class.java,
                "Do not disturb" to DndModeActivity::class.java, "Team" to TeamActivity::class.java,
                "Preferences" to PreferencesSettingActivity::class.java, "General settings" to GeneralSettingsActivity::class.java,
                "About" to AboutActivity::class.java)
        // Each visible row reads as [word, state], e.g. ["Notifications", "All msgs"] or ["Team",
        // "Demo Team"]; an empty state still appears as "".
        assertEquals(screens.keys.zip(listOf("", "All msgs", "Off", "Demo Team", "", "", "")).map { it.toList() }, rows.map { texts(it) })
        // Each row is found by its first text and clicked, and the next started intent must target
        // that row's screen.
        screens.forEach { (word, screen) -> rows.first { texts(it)[0] == word }.performClick(); assertStarted(activity, screen) }

        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_me_profile, 0)
        assertStarted(activity, PersonalProfileActivity::class.java)
        toolbar.menu.performIdentifierAction(R.id.action_me_message, 0)
        // The own-chat action opens messages with the current user's own vchannelId.
        val ownChat = assertStarted(activity, MessagesActivity::class.java, IntentLauncher.vchannelIdKey, TeamContext.current()!!.self!!.vchannelId)
        // back from her own chat (its draft saved) to the chat tab, which still lists the conversations
        Robolectric.buildActivity(MessagesActivity::class.java, ownChat).setup().apply { get().onBackPressed() }.pause().stop().destroy()
        // Returning to tab 0 after the own chat has been torn down.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        // containsAll is used because the own chat may also appear in the list by now.
        waitUntil { rows(activity.findViewById(R.id.recycler_view)).map { it.last() }.containsAll(listOf("Lunch", "general")) }
    }

    /** A file uploaded by another client of the server, shared into vid if given; returns its id. */
    private fun upload(token: String, name: String, mime: String, vid: String?): String {
        // The form gives a fixed size of "3", and the file is added to a channel only when vid is
        // set.
        val form = FormBody.Builder().add("url", "http://demo.localhost:8765/s3/$name").add("name", name).add("mime", mime).add("size", "3")
        if (vid != null) form.add("vchannel_id", vid)
        // The new file's id is read from result.id of the response.
        return JSONObject(serverCall("/api/files", form.build(), token)).getJSONObject("result").getString("id")
    }

    /**
     * !! fails the test if no channel with that name is stored.
     */
    private fun channel(name: String): Channel = TeamContext.current()!!.sharedMainRealm
            .where(Channel::class.java).equalTo("name", name).findFirst()!!

    private fun openHome(tab: Int): HomeActivity {
        // setup() takes the activity through create, start and resume before the tab is selected.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        return activity
    }

    /**
     * reified T allows the is T check at runtime; the first matching fragment's view is returned.
     */
    private inline fun <reified T : Fragment> fragment(activity: HomeActivity): View =
            activity.supportFragmentManager.fragments.first { it is T }.view!!

    private fun assertStarted(activity: HomeActivity, screen: Class<*>, key: String? = null, value: String? = null): Intent {
        // Each call consumes the next recorded intent, so consecutive checks follow launch order.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // The extra is compared only when a key is given.
        if (key != null) assertEquals(value, intent.getStringExtra(key))
        return intent
    }

    /** The organisation screen's list: the one of its top fragment. */
    private fun departmentList(activity: OrganizationActivity): RecyclerView =
            lists(activity.supportFragmentManager.fragments.last { it.isVisible }.view!!).first()

    /**
     * Empty texts are dropped so rows compare by their visible strings only.
     */
    private fun departmentRows(activity: OrganizationActivity) = rows(departmentList(activity)).map { row -> row.filter { it.isNotEmpty() } }

    /**
     * Depth-first, so first() is the first RecyclerView in child order.
     */
    private fun lists(view: View): List<RecyclerView> =
            if (view is RecyclerView) listOf(view) else children(view).flatMap { lists(it) }

    /** The rows the list shows, each as its texts. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // measure(0, 0) uses UNSPECIFIED specs, and the layout gives a 1080 by 5000 area so rows
        // get bound before children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        // Idling the main looper runs pending posts, such as adapter updates, before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return children(list).map { texts(it) }
    }

    /**
     * Window location plus the view's size, so rows of the same list can be compared.
     */
    private fun place(view: View): Rect = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * Collects TextView texts depth-first; other leaf views contribute nothing.
     */
    private fun texts(view: View): List<String> =
            if (view is TextView) listOf(view.text.toString()) else children(view).flatMap { texts(it) }

    /**
     * Direct children only; a non-group view has none.
     */
    private fun children(view: View): List<View> =
            if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) } else emptyList()
}
