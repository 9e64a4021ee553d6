/*
 * Tests the channel, group and profile screens by walking them as a user would. Each test signs in
 * and opens HomeActivity, or the intent another screen would send; follow then turns every started
 * intent into a running activity. Every controller is kept in opened, and fromHome starts later
 * steps from the first screen. Results are checked both on the server, through its JSON API with
 * one cached token per identity, and in the app, through Realm queries or the texts shown. Both
 * checks are polled with waitUntil because updates arrive asynchronously, and idle advances the
 * main looper so dialogs and posted work appear before the next tap.
 */
package com.dradarix.horcrux.ui.chat

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.ui.EditRobotInfoActivity
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.MemberInfoActivity
import com.dradarix.horcrux.ui.RobotInfoActivity
import com.dradarix.horcrux.ui.SessionChannelNotificationActivity
import com.dradarix.horcrux.ui.TeamRobotsActivity
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditSessionChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.tapText
import com.dradarix.horcrux.ui.chat.notification.ChannelNotificationSettingActivity
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileActivity
import com.dradarix.horcrux.ui.chat.profile.HubotOrRobotProfileActivity
import com.dradarix.horcrux.ui.chat.profile.MemberProfileActivity
import com.dradarix.horcrux.ui.chat.profile.edit.EditEmailOrMobileActivity
import com.dradarix.horcrux.ui.chat.profile.edit.EditProfileInfoActivity
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.mine.profile.PersonalProfileActivity
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Channel management and the profile screens against the stand-in server, each job from the
 * launcher and the tap that opens its screen. Where the opening tap belongs to a screen another
 * area joins (the chat screen's title), the job starts from the intent that tap sends.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelsAndProfilesTest {
    @get:Rule
    val session = ServerSession()
    /**
     * Every controller opened in the current test, in order; the first is the home screen that
     * fromHome reuses.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Test
    fun createChannelWithPickedMemberFromContactsTab() {
        homeTab(CONTACTS).view!!.findViewById<View>(R.id.fab_create_new_channel).performClick()
        val create = follow<CreateChannelActivity>()
        // On the create screen the first field is the name and the second is the topic.
        editTexts(create)[0].setText("launch")
        editTexts(create)[1].setText("Rocket plans")
        // The reminder row opens the member picker for the new channel.
        create.findViewById<View>(R.id.reminder_layout).performClick()
        pick(follow<IVChannelPickerActivity>(), "Bob Builder")
        submit(create)
        // A successful create opens the chat of the new channel.
        val chat = follow<MessagesActivity>()
        val launch = serverChannel("launch")
        assertEquals("Rocket plans", launch.getString("topic"))
        // The server lists the creator and the picked member as the channel's uids.
        assertEquals(setOf("=alice", "=bob"), members(launch))
        assertEquals(launch.getString("vchannel_id"), chat.intent.getStringExtra(IntentLauncher.vchannelIdKey))
        assertTrue(texts(chat).contains("launch"))
    }

    @Test
    fun joinPublicChannelFromContactsTab() {
        // Signed in as carol instead of the default account; the server check below uses her
        // credentials too.
        homeTab(CONTACTS, "carol@demo.example", "carol-pass").view!!.findViewById<View>(R.id.fab_join_channel).performClick()
        tapRow(follow<IVChannelPickerActivity>(), "random")
        val profile = follow<ChannelProfileActivity>()
        profile.findViewById<View>(R.id.join_button).performClick()
        val chat = follow<MessagesActivity>()
        // serverChannel is read with carol's token, since tokens are cached per identity.
        assertTrue(members(serverChannel("random", "carol@demo.example", "carol-pass")).contains("=carol"))
        assertEquals(vid("random"), chat.intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    @Test
    fun groupOfMembersFromDirectMessageProfile() {
        // vid resolves "bob" as a member's vchannel, because no channel or group has that name.
        val profile = channelProfile("bob")
        assertTrue(texts(profile).contains("Bob Builder"))
        // On this profile notify_nav opens the picker that adds people, which creates a group.
        profile.findViewById<View>(R.id.notify_nav).performClick()
        pick(follow<IVChannelPickerActivity>(), "Carol Chen")
        val chat = follow<MessagesActivity>()
        // The new group is found by the vchannel id the chat was opened with.
        val group = serverSessions().single { it.getString("vchannel_id") == chat.intent.getStringExtra(IntentLauncher.vchannelIdKey) }
        assertEquals(setOf("=alice", "=bob", "=carol"), members(group, "session_channels"))
        // The new group is a different one from the existing group named Lunch.
        assertTrue(group.getString("name") != "Lunch")
    }

    @Test
    fun convertGroupToChannel() {
        val profile = channelProfile("Lunch")
        menu(profile, R.id.action_convert_session_channel)
        val convert = follow<ConvertToChannelActivity>()
        editTexts(convert)[0].setText("lunch-club")
        submit(convert)
        waitUntil { convert.isFinishing }
        // Robolectric does not deliver activity results by itself, so the converter's result is
        // handed to the profile as the answer to the request it started; the profile then opens
        // the chat.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(convert).resultIntent)
        val chat = follow<MessagesActivity>()
        val club = serverChannel("lunch-club")
        // Converting a group gives a private channel with the group's members, and the group
        // itself is gone.
        assertTrue(club.getBoolean("private"))
        assertEquals(setOf("=alice", "=bob", "=carol"), members(club))
        assertTrue(serverSessions().none { it.getString("name") == "Lunch" })
        assertEquals(club.getString("vchannel_id"), chat.intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    @Test
    fun editChannelAndGroup() {
        val channel = channelProfile("random")
        menu(channel, R.id.action_edit_channel)
        val edit = follow<EditChannelActivity>()
        // On the channel edit screen index 1 is the topic field.
        editTexts(edit)[1].setText("Only cats")
        submit(edit)
        waitUntil { serverChannel("random").getString("topic") == "Only cats" }
        // The profile that is still open refreshes to show the new topic.
        waitUntil { texts(channel).contains("Only cats") }

        val group = channelProfile("Lunch")
        menu(group, R.id.action_edit_channel)
        val editGroup = follow<EditSessionChannelActivity>()
        // On the group edit screen the first field is the group's name.
        editTexts(editGroup)[0].setText("Brunch")
        submit(editGroup)
        waitUntil { serverSessions().any { it.getString("name") == "Brunch" } }
        waitUntil { texts(group).contains("Brunch") }
    }

    @Test
    fun archiveAndUnarchiveChannel() {
        val profile = channelProfile("random")
        menu(profile, R.id.action_archive_channel)
        // confirm presses the positive button of the latest AlertDialog.
        confirm()
        waitUntil { serverChannel("random").getBoolean("inactive") }
        // Archiving also closes the profile.
        waitUntil { profile.isFinishing }

        // A fresh profile of the now archived channel offers the unarchive item, which menu
        // asserts is visible.
        val again = channelProfile("random")
        menu(again, R.id.action_unarchive)
        confirm()
        waitUntil { !serverChannel("random").getBoolean("inactive") }
        // The local Realm copy must also turn active again.
        waitUntil { channel("random")!!.isInactive.not() }
    }

    @Test
    fun leaveChannel() {
        val profile = channelProfile("random")
        menu(profile, R.id.action_exit_channel)
        confirm()
        waitUntil { "=alice" !in members(serverChannel("random")) }
        waitUntil { profile.isFinishing }
        // After leaving, the local copy no longer marks the account as a member.
        waitUntil { channel("random")!!.isMemberOf.not() }
    }

    @Test
    fun kickAndAddMembersFromMembersList() {
        val profile = channelProfile("random")
        profile.findViewById<View>(R.id.add_member_nav).performClick()
        val list = follow<IVChannelPickerActivity>()
        // A long press on a member row asks whether to remove that member.
        row(list, "Bob Builder").performLongClick()
        confirm()
        waitUntil { "=bob" !in members(serverChannel("random")) }
        // The member list drops the removed row.
        waitUntil { !texts(list).contains("Bob Builder") }

        menu(list, R.id.action_invite)
        pick(follow<IVChannelPickerActivity>(), "Carol Chen")
        waitUntil { "=carol" in members(serverChannel("random")) }
        // row returns only once Carol's row shows, scrolling and waiting until it appears.
        row(list, "Carol Chen")
    }

    @Test
    fun transferOwner() {
        val profile = channelProfile("general")
        menu(profile, R.id.action_transfer_owner)
        tapRow(follow<IVChannelPickerActivity>(), "Bob Builder")
        // Ownership moves on the server first, then in the local copy.
        waitUntil { serverChannel("general").getString("uid") == "=bob" }
        waitUntil { channel("general")!!.uid == "=bob" }
    }

    @Test
    fun channelProfileAndNotificationSettings() {
        val profile = channelProfile("general")
        assertTrue(texts(profile).containsAll(listOf("general", "Everyone", "3")))
        // tapText taps the text in the profile's members grid.
        tapText(profile.window.decorView, "Bob Builder")  // in its members' grid
        assertEquals(vid("bob"), follow<MemberProfileActivity>().intent.getStringExtra(MemberProfileActivity.IntentExtras.VCHANNEL_ID))
        profile.findViewById<View>(R.id.mute_nav).performClick()
        val settings = follow<ChannelNotificationSettingActivity>()
        assertFalse(settings.findViewById<View>(R.id.vibrate_check_box).isShown)  // the channel follows the team's settings
        settings.findViewById<View>(R.id.sound_switch).performClick()
        // The server now stores a notification preference for general, and the local channel gains
        // one.
        waitUntil { preference(vid("general")).has("notification") }
        waitUntil { channel("general")!!.preference != null }

        val group = channelProfile("Lunch")
        assertTrue(texts(group).contains("Lunch"))
        group.findViewById<View>(R.id.enter_button).performClick()
        assertEquals(vid("Lunch"), follow<MessagesActivity>().intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    @Test
    fun groupNotificationSettingsStay() {
        val profile = channelProfile("Lunch")
        profile.findViewById<View>(R.id.mute_nav).performClick()
        val settings = follow<ChannelNotificationSettingActivity>()
        settings.findViewById<View>(R.id.sound_switch).performClick()
        // The first change creates the group's preference locally; the badge checkbox then sets
        // notification to mention on the server.
        waitUntil { group("Lunch")!!.preference != null }
        settings.findViewById<View>(R.id.badge_check_box).performClick()
        waitUntil { preference(vid("Lunch")).optString("notification") == "mention" }
        profile.findViewById<View>(R.id.mute_nav).performClick()
        val again = follow<ChannelNotificationSettingActivity>()
        // Reopening the screen must show the stored choice rather than a reset default.
        waitUntil { again.findViewById<CheckBox>(R.id.badge_check_box).isChecked }
    }

    @Test
    fun olderGroupNotificationScreen() {
        // The older screen is started from the home screen the way ActivityUtil starts it.
        val settings = fromHome<SessionChannelNotificationActivity> { ActivityUtil.startSessionChannelNotificationActivity(it, vid("Lunch")) }
        // the group has no preference of its own: the screen shows it following the global settings once fetched
        val global = views(settings.window.decorView).filterIsInstance<android.support.v7.widget.SwitchCompat>().first()
        // Waits for the fetched global settings to turn the first SwitchCompat on.
        waitUntil { global.isChecked }
        global.performClick()
        settings.findViewById<View>(R.id.switch_notification).performClick()
        settings.findViewById<View>(R.id.checkbox_at_me).performClick()
        // The three changes are saved together; the server then holds notification "at" and the
        // screen closes.
        submit(settings)
        waitUntil { preference(vid("Lunch")).optString("notification") == "at" }
        waitUntil { settings.isFinishing }
    }

    @Test
    fun joinRequestsApprovedAndRefused() {
        val requests = deepLink<JoinRequestsActivity>("/dashboard/requests")
        waitUntil { texts(requests).containsAll(listOf("dan@demo.example", "erin@demo.example")) }
        // Each request sits in a CardView whose account text identifies it, and cardButton finds
        // the button within that card.
        cardButton(requests, "dan@demo.example", R.id.approve_button).performClick()
        waitUntil { joinRequest("dan@demo.example").getString("status") == "joined" }
        // An approved request leaves the list.
        waitUntil { !texts(requests).contains("dan@demo.example") }

        cardButton(requests, "erin@demo.example", R.id.reject_button).performClick()
        // Idling lets the rejection dialog appear before its only text field is filled.
        idle()
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().single().setText("Not hiring")
        confirm()
        waitUntil { joinRequest("erin@demo.example").getString("status") == "rejected" }
        // The reason typed in the dialog is stored with the rejection.
        assertEquals("Not hiring", joinRequest("erin@demo.example").getString("reason"))
    }

    @Test
    fun inviteMembersAndVisitors() {
        // acceptContext opens the invite screen; pager page 0 invites members and page 1 invites
        // visitors.
        val invite = fromHome<com.dradarix.horcrux.ui.InviteActivity> { IntentLauncher.acceptContext(it) }
        val pager = invite.findViewById<ViewPager>(R.id.view_pager)
        // type ends with Done, so the address becomes a tag before the send.
        type(tagInput(invite, 0), "newbie@demo.example")
        sendButton(invite, 0).performClick()
        waitUntil { invitation("newbie@demo.example")?.optString("role") == "normal" }

        pager.currentItem = 1
        // After the page switch, idling lets the visitor page's fragment build its view.
        idle()
        type(tagInput(invite, 1), "guest@outside.example")
        sendButton(invite, 1).performClick()
        waitUntil { invitation("guest@outside.example")?.optString("role") == "visitor" }
        // The visitor invitation's first channel entry must hold general's channel id.
        assertEquals(channel("general")!!.id, invitation("guest@outside.example")!!.getJSONArray("channels").getJSONObject(0).getString("string"))
        waitUntil { texts(invite).contains("guest@outside.example") }
    }

    @Test
    fun memberProfileRemarkAndChat() {
        val profile = deepLink<MemberProfileActivity>("/profile/member/=bob")
        assertTrue(texts(profile).containsAll(listOf("Bob Builder", "@bob", "bob@demo.example")))
        tapText(profile.window.decorView, "Web")
        // Tapping the department text opens the organization screen for d_web.
        assertEquals("d_web", follow<OrganizationActivity>().intent.getStringExtra("departmentId"))
        profile.findViewById<View>(R.id.remark_nav).performClick()
        val edit = follow<EditProfileInfoActivity>()
        editTexts(edit)[0].setText("Builder")
        submit(edit)
        waitUntil { remark("=bob") == "Builder" }
        waitUntil { texts(profile).contains("Builder") }
        // The message button is scrolled into view as a user would, then tapped.
        scrollToAndTap(profile.findViewById(R.id.message_button))
        assertEquals(member("bob").vchannelId, follow<MessagesActivity>().intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    @Test
    fun ownProfileNameAndEmailWithCode() {
        homeTab(MINE).view!!.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_me_profile, 0)
        val profile = follow<PersonalProfileActivity>()
        assertTrue(texts(profile).containsAll(listOf("Alice Admin", "alice@demo.example")))
        profile.findViewById<View>(R.id.full_name_nav).performClick()
        val edit = follow<EditProfileInfoActivity>()
        editTexts(edit)[0].setText("Alice Anders")
        submit(edit)
        waitUntil { serverUser("=alice").getString("full_name") == "Alice Anders" }
        waitUntil { texts(profile).contains("Alice Anders") }

        profile.findViewById<View>(R.id.email_nav).performClick()
        val email = follow<EditEmailOrMobileActivity>()
        // The email screen's three fields, in order: the new address, the code and the password.
        val (contact, code, password) = editTexts(email)
        contact.setText("alice@new.example")
        email.findViewById<View>(R.id.next_button).performClick()
        // lastCode reads the code the server issued for that address and purpose, once the next
        // step has requested one.
        waitUntil { session.server.lastCode("alice@new.example", "change-account") != null }
        // A wrong code is tried first, and the email must stay unchanged.
        code.setText("000000")
        password.setText("alice-pass")
        email.findViewById<View>(R.id.submit_button).performClick()
        idle()
        assertEquals("alice@demo.example", serverUser("=alice").getString("email"))
        // The issued code then makes the change go through.
        code.setText(session.server.lastCode("alice@new.example", "change-account"))
        email.findViewById<View>(R.id.submit_button).performClick()
        waitUntil { serverUser("=alice").getString("email") == "alice@new.example" }
        waitUntil { texts(profile).contains("alice@new.example") }
    }

    @Test
    fun olderMemberInfoScreen() {
        val info = fromHome<MemberInfoActivity> { ActivityUtil.startMemberInfoActivity(it, vid("bob")) }
        assertTrue(texts(info).containsAll(listOf("Bob Builder", "bob@demo.example")))
        info.findViewById<View>(R.id.btn_chat).performClick()
        assertEquals(vid("bob"), follow<MessagesActivity>().intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    @Test
    fun robotProfileAndTeamRobots() {
        // The robot profile is opened by robot id, with null as the second argument.
        val profile = fromHome<HubotOrRobotProfileActivity> { IntentLauncher.openHubotOrRobotProfile(it, null, "r_news") }
        assertTrue(texts(profile).containsAll(listOf("newsbot", "Posts the news", "general")))

        val robots = fromHome<TeamRobotsActivity> { ActivityUtil.startTeamRobotsActivity(it) }
        tapRow(robots, "newsbot")
        val info = follow<RobotInfoActivity>()
        menu(info, R.id.action_edit)
        val edit = follow<EditRobotInfoActivity>()
        editTexts(edit)[0].setText("headlines")
        val channels = views(edit.window.decorView).filterIsInstance<Spinner>().single()   // the channel it posts to
        // Selects the spinner position whose IVChannel is random; single fails if no position or
        // more than one matches.
        channels.setSelection((0 until channels.count).single { (channels.getItemAtPosition(it) as IVChannel).vchannelId == vid("random") })
        submit(edit)
        // On the server the robot is renamed and posts to random.
        waitUntil { list(get("/api/robots")).single { it.getString("id") == "r_news" }.getString("name") == "headlines" }
        assertEquals(vid("random"), list(get("/api/robots")).single { it.getString("id") == "r_news" }.getString("vchannel_id"))
        waitUntil { texts(robots).contains("headlines") }
    }

    @Test
    fun channelRobotsGridOpensRobotProfile() {
        val profile = channelProfile("general")
        // Precondition: newsbot posts to general, so general's robots grid lists it.
        assertEquals(vid("general"), list(get("/api/robots")).single { it.getString("id") == "r_news" }.getString("vchannel_id"))
        // The robots grid on the channel profile has the id admin_list.
        tapRow(profile, "newsbot", R.id.admin_list)
        val robot = follow<HubotOrRobotProfileActivity>()
        assertTrue(texts(robot).containsAll(listOf("newsbot", "general")))
        (views(robot.window.decorView).first { it is TextView && it.text.toString() == "general" }.parent as View).performClick()   // its channel's row
        assertEquals(vid("general"), follow<MessagesActivity>().intent.getStringExtra(IntentLauncher.vchannelIdKey))
    }

    // --- the app's start and its screens

    private fun home(identity: String, password: String, data: Uri? = null): HomeActivity {
        // The session is prepared on the server before HomeActivity is built; data carries a deep
        // link when one is given.
        signInOnServer(identity, password)
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).setData(data)
        return open(HomeActivity::class.java, intent)
    }

    private fun homeTab(index: Int, identity: String = ALICE, password: String = ALICE_PASS): Fragment {
        val home = home(identity, password)
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = index
        idle()
        // getItem only yields the page's fragment class; the running instance of that class is
        // then taken from the fragment manager, because getItem may build a new, unattached
        // fragment.
        val tab = (pager.adapter as FragmentPagerAdapter).getItem(index)!!.javaClass
        return home.supportFragmentManager.fragments.first { it.javaClass == tab }
    }

    /** Signed in as alice, the launcher opens the screen of a link the app routes. */
    private fun <T : Activity> deepLink(path: String): T {
        // follow then opens whatever the launcher started for the link.
        home(ALICE, ALICE_PASS, Uri.parse("horcrux://$path"))
        return follow()
    }

    /** Signed in as alice, from the launcher: the intent a tap of another area's screen sends. */
    private fun <T : Activity> fromHome(tap: (Activity) -> Unit): T {
        // The first call in a test opens home; later calls reuse the first opened screen, so a
        // test signs in only once.
        tap(if (opened.isEmpty()) home(ALICE, ALICE_PASS) else opened.first().get())
        return follow()
    }

    /** The chat screen's title opens the profile of its channel, group or member (by name). */
    private fun channelProfile(name: String): ChannelProfileActivity = fromHome { IntentLauncher.openChannelProfile(it, vid(name)) }

    /** Opens the screen the last tap started, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(): T {
        // Polls the application's queue of started activities; each intent taken is removed, so
        // every start is followed exactly once.
        var intent: Intent? = null
        waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // The class comes from the intent's component name, so the caller's T must match it or the
        // cast fails where the result is used.
        return open(Class.forName(intent!!.component!!.className) as Class<T>, intent!!)
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // setup takes the activity through create, start and resume, and the controller is kept in
        // opened.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened.add(controller)
        idle()
        return controller.get()
    }

    /**
     * idleFor advances the looper clock by two seconds, so delayed tasks run as well as those
     * already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Scrolls the screen until the view shows, as a user does to reach it, and taps it. */
    private fun scrollToAndTap(view: View) {
        // Asks the scrolling parents to bring the view's full bounds on screen, without animation.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        // getGlobalVisibleRect is true only when some part of the view shows.
        assertTrue(view.getGlobalVisibleRect(Rect()))
        view.performClick()
    }

    private fun submit(activity: Activity) {
        idle()
        activity.findViewById<View>(R.id.submit_btn).performClick()
    }

    /** Taps an item of the screen's toolbar menu, which must show it. */
    private fun menu(activity: Activity, id: Int) {
        val menu = activity.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).menu
        // Fails if the item is hidden, rather than acting through a menu the user cannot see.
        assertTrue(menu.findItem(id).isVisible)
        menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** In a picker of several, checks the row of the name and confirms the choice. */
    private fun pick(picker: IVChannelPickerActivity, name: String) {
        tapRow(picker, name)
        // invite_count confirms the checked rows.
        picker.findViewById<View>(R.id.invite_count).performClick()
        idle()
    }

    private fun tapRow(activity: Activity, text: String, listId: Int = R.id.recycler) {
        row(activity, text, listId).performClick()
        idle()
    }

    /** The list's row that reads text, scrolled to as a user scrolls the list to find it. */
    private fun row(activity: Activity, text: String, listId: Int = R.id.recycler): View {
        var found: View? = null
        var position = 0
        // Each round reads the list afresh; if no bound row shows the text, the list scrolls to
        // the next position.
        waitUntil {
            val list = activity.findViewById<RecyclerView>(listId)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { item -> views(item).any { it is TextView && it.text.toString() == text } }
            // position grows by one each round. With 4 items the list scrolls to 0, 1, 2, 3, 0 and
            // so on; max(1, ...) keeps the divisor non-zero for an empty list or a missing
            // adapter.
            if (found == null) list.scrollToPosition(position++ % Math.max(1, list.adapter?.itemCount ?: 1))
            found != null
        }
        return found!!
    }

    private fun cardButton(activity: Activity, account: String, id: Int): View =
            views(activity.window.decorView).filter { it is android.support.v7.widget.CardView }
                    .first { card -> (card.findViewById<TextView>(R.id.account_text)).text.toString() == account }.findViewById(id)

    /** Types an address and ends it with the keyboard's Done, which makes it a tag. */
    private fun type(input: EditText, text: String) {
        input.setText(text)
        // The caret is moved to the end before Done, as it would be after typing.
        input.setSelection(text.length)
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
    }

    private fun tagInput(invite: Activity, page: Int): EditText =
            pageOf(invite, page).findViewById(R.id.account_input)

    private fun sendButton(invite: Activity, page: Int): View = pageOf(invite, page).findViewById(R.id.btn_send)

    /**
     * The page index chooses the fragment class: 0 the member invite, 1 the visitor invite.
     */
    private fun pageOf(invite: Activity, page: Int): View =
            (invite as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments
                    .first { it.javaClass == listOf(com.dradarix.horcrux.ui.fragment.InviteMemberFragment::class.java,
                            com.dradarix.horcrux.ui.fragment.InviteVisitorFragment::class.java)[page] }.view!!

    private fun editTexts(activity: Activity): List<EditText> = views(activity.window.decorView).filterIsInstance<EditText>()

    /**
     * Only text views that are shown count, so hidden fields never match.
     */
    private fun texts(activity: Activity): List<String> =
            views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Includes the view itself and all its descendants, depth-first.
     */
    private fun views(view: View): List<View> =
            if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    // --- the app's store and the stand-in server's state

    private fun channel(name: String): Channel? =
            TeamContext.current()!!.sharedMainRealm.where(Channel::class.java).equalTo("name", name).findFirst()

    private fun member(name: String): Member =
            TeamContext.current()!!.sharedMainRealm.where(Member::class.java).equalTo("name", name).findFirst()!!

    private fun group(name: String): SessionChannel? =
            TeamContext.current()!!.sharedMainRealm.where(SessionChannel::class.java).equalTo("name", name).findFirst()

    /**
     * A name is looked up as a channel, then as a group, then as a member; member's !! fails when
     * none of them match.
     */
    private fun vid(name: String): String = channel(name)?.vchannelId ?: group(name)?.vchannelId ?: member(name).vchannelId

    private val tokens = HashMap<String, String>()

    /** Another client's token, taken once: a job may change the identity it signed in with. */
    private fun token(identity: String = ALICE, password: String = ALICE_PASS): String =
            tokens.getOrPut(identity) { serverToken(identity, password) }

    /**
     * The result of a full sync, fetched on every call so it reflects the server's current state.
     */
    private fun sync(identity: String = ALICE, password: String = ALICE_PASS): JSONObject =
            JSONObject(serverCall("/api/sync", null, token(identity, password))).getJSONObject("result")

    private fun serverChannel(name: String, identity: String = ALICE, password: String = ALICE_PASS): JSONObject =
            list(sync(identity, password).getJSONArray("channels")).first { it.getString("name") == name }

    private fun serverSessions(): List<JSONObject> = list(sync().getJSONArray("session_channels"))

    private fun serverUser(id: String): JSONObject = list(sync().getJSONArray("members")).first { it.getString("id") == id }

    /**
     * path chooses between channels and session_channels; members are returned as uids.
     */
    private fun members(channel: JSONObject, path: String = "channels"): Set<String> =
            list(get("/api/$path/${channel.getString("id")}/members")).map { it.getString("uid") }.toSet()

    private fun preference(vchannelId: String): JSONObject {
        // A vchannel id starting with sv_ is read through session_channels, and any other through
        // channels.
        val path = if (vchannelId.startsWith("sv_")) "session_channels" else "channels"
        return JSONObject(serverCall("/api/$path/$vchannelId/preference", null, token()))
                .getJSONObject("result").getJSONObject("preference")
    }

    /**
     * optString with a null default gives null when the member has no remark.
     */
    private fun remark(uid: String): String? =
            list(sync().getJSONArray("members")).first { it.getString("id") == uid }.optString("remark", null)

    private fun joinRequest(account: String): JSONObject = list(get("/api/join_requests")).first { it.getString("account") == account }

    private fun invitation(account: String): JSONObject? = list(get("/api/v2/invitations")).firstOrNull { it.getString("account") == account }

    /**
     * Always uses the default account's cached token.
     */
    private fun get(path: String): JSONArray =
            JSONObject(serverCall(path, null, token())).getJSONArray("result")

    private fun list(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }

    /**
     * CONTACTS and MINE are the home pager's page indexes; ALICE and ALICE_PASS are the default
     * sign-in.
     */
    companion object {
        const val CONTACTS = 1
        const val MINE = 3
        const val ALICE = "alice@demo.example"
        const val ALICE_PASS = "alice-pass"
    }
}
