/*
 * Drives the video chat screens under Robolectric while the other member acts in two ways: through
 * direct server requests made with that member's own token, and through a second RTC engine. Each
 * test signs in and opens screens with open(), which records them in screens. It reaches the call
 * through startCall(), which builds VideoChatService from the intent the app started and binds it
 * before the call activity is set up. inChannel changes only through otherDevice's callbacks, so
 * assertions on it show what the media channel itself reported. stop() leaves the channel, closes
 * the screens and destroys the service after every test.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatEntryActivity
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatLimitQaActivity
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatRecordActivity
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.serverSend
import com.dradarix.horcrux.utility.serverToken
import com.dradarix.horcrux.utility.signInOnServer
import com.dradarix.horcrux.utility.waitUntil
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import okhttp3.FormBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Video chat against the stand-in server: alice calls bob from their conversation, bob answers an
 * invitation at home, and the records of past meetings. The other side is played by a client of
 * the server and by an RTC engine of the stand-in in the same channel.
 */
@RunWith(RobolectricTestRunner::class)
class VideoChatTest {
    /**
     * A getter rather than a stored value, so it always reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    @get:Rule
    val session = ServerSession()
    /**
     * Every controller built by open(), plus the home screen of the invitation test, so that
     * stop() can tear them all down.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()
    /**
     * Set by startCall(). The invitation test destroys the service itself and sets this back to
     * null, so stop() does not destroy it a second time.
     */
    private var service: ServiceController<VideoChatService>? = null
    /** The other member's device in the media channel, and the uids it was told are in it. */
    private val inChannel = LinkedHashSet<Int>()
    /**
     * Its handler keeps inChannel in step with the channel: a join adds the uid and going offline
     * removes it. Because inChannel is a set, a repeated join counts once.
     */
    private val otherDevice = RtcEngine.create(null, "", object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) { inChannel.add(uid) }
        override fun onUserOffline(uid: Int, reason: Int) { inChannel.remove(uid) }
    })

    @After
    fun stop() {
        // The channel is left first, so that the other device's presence is gone before the app's
        // side is torn down.
        otherDevice.leaveChannel()
        // Screens close newest first. A screen that is already destroyed is skipped, because
        // driving a destroyed controller through pause, stop and destroy again would fail.
        screens.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        service?.destroy()
    }

    @Test
    fun callFromConversationStartsMeeting() {
        signInOnServer("alice@demo.example", "alice-pass")
        val entry = openEntryWithBob()
        waitUntil { buttons(entry)[1].isEnabled }   // voice and video wait for the server's quota
        // The meeting type asserted below is "video", which shows that index 1 is the button that
        // starts a video call.
        buttons(entry)[1].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val call = startCall()

        // The call screen shows the callee's name once the service has set up the meeting.
        waitUntil { call.findViewById<TextView>(R.id.tv_member_name).text == "Bob Builder" }
        // The double bang makes the test fail at this point if the service has no meeting.
        val meeting = call.service.meeting!!
        assertEquals("video", meeting.type)
        // bob answers on his device: the server holds the meeting alice joined
        val held = JSONObject(serverSend("PUT", "/api/meetings/${meeting.id}/members/current_user", FormBody.Builder().build(),
                serverToken("bob@demo.example", "bob-pass"))).getJSONObject("result").getJSONObject("meeting")
        assertEquals("STARTED", held.getString("status"))
        assertEquals("JOINED", member(held, "=alice").getString("status"))
        // Bob's device joins with his member _id as its RTC uid. Since the channel then reports
        // exactly alice's member _id, the app must have joined with that id.
        otherDevice.joinChannel(null, meeting.channelName, null, member(held, "=bob").getInt("_id"))
        assertEquals(setOf(member(held, "=alice").getInt("_id")), inChannel)
        // The app's own member list must also see bob as joined, and this can arrive only after
        // the server or channel reports it.
        waitUntil { call.service.members.any { it.uid == "=bob" && it.isJoined() } }
    }

    @Test
    fun invitationAnsweredAtHomeThenMutedAndHungUp() {
        signInOnServer("bob@demo.example", "bob-pass")
        screens.add(Robolectric.buildActivity(HomeActivity::class.java).setup())
        val alice = serverToken("alice@demo.example", "alice-pass")
        // Alice creates a voice meeting in the direct channel that invites bob. The result holds
        // both the meeting and alice's member record.
        val created = JSONObject(serverCall("/api/meetings", FormBody.Builder().add("type", "voice")
                .add("vchannel_id", "dm.=alice.=bob").add("user_ids", "=bob").build(), alice)).getJSONObject("result")
        val id = created.getJSONObject("meeting").getString("id")
        // Alice joins her own meeting before anything happens on bob's side.
        serverSend("PUT", "/api/meetings/$id/members/current_user", FormBody.Builder().build(), alice)
        // The other device uses the channel name and member _id from alice's member record, so it
        // stands in the channel as alice.
        otherDevice.joinChannel(null, created.getJSONObject("member").getString("channel_name"), null,
                created.getJSONObject("member").getInt("_id"))

        // the invitation reaches bob's socket and the home screen rings
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        // The ringing comes through the service started from the home screen, so the call screen
        // is reached the same way as an outgoing call.
        val call = startCall()
        waitUntil { texts(call).contains("Alice Admin") }
        // Bob answers from the incoming screen, which shows alice's name.
        operation(call, "Answer").performClick()
        waitUntil { call.findViewById<TextView>(R.id.tv_member_name)?.text == "Alice Admin" }
        // The uid the local member uses in the channel. The other device must have received a join
        // for this uid.
        val bobUid = call.service.findLocalMember()!!.agoraUid
        assertTrue(inChannel.contains(bobUid))

        // The meeting was created as voice. After these two taps the server must show voice off
        // and video on for bob.
        operation(call, "Mute").performClick()
        operation(call, "Video").performClick()
        waitUntil {
            // A PATCH with an empty form changes nothing and returns the meeting, so it serves
            // here as a read of the server's state.
            val bob = member(JSONObject(serverSend("PATCH", "/api/meetings/$id", FormBody.Builder().build(), alice))
                    .getJSONObject("result").getJSONObject("meeting"), "=bob")
            bob.getString("status") == "JOINED" && !bob.getBoolean("is_voice_enabled") && bob.getBoolean("is_video_enabled")
        }
        operation(call, "Hang up").performClick()
        // One second of main looper time lets the hang-up finish the activity and stop the
        // service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // isStoppedBySelf shows that the service called stopSelf, rather than being stopped from
        // outside.
        assertTrue(call.isFinishing && shadowOf(service!!.get()).isStoppedBySelf)
        assertEquals(View.GONE, operation(call, "Hang up").visibility)
        service!!.destroy()   // stopped and unbound, the system ends the service
        service = null

        // Polls until the meeting shows up among alice's ended meetings. Exactly one entry is
        // expected because this test created only one.
        waitUntil { ended(alice).length() == 1 }
        assertEquals("LEFT", member(ended(alice).getJSONObject(0), "=bob").getString("status"))
        // The other device must have received onUserOffline for bob's uid.
        assertTrue(bobUid !in inChannel)
    }

    @Test
    fun recordsListPastMeetingsWithServerQuota() {
        signInOnServer("alice@demo.example", "alice-pass")
        val bob = serverToken("bob@demo.example", "bob-pass")
        // Bob creates a video meeting in the same direct channel without inviting anyone, and the
        // next line ends it. This gives the records screen one finished meeting to list.
        val id = JSONObject(serverCall("/api/meetings", FormBody.Builder().add("type", "video")
                .add("vchannel_id", "dm.=alice.=bob").build(), bob)).getJSONObject("result").getJSONObject("meeting").getString("id")
        serverSend("PATCH", "/api/meetings/$id", FormBody.Builder().add("status", "ENDED").build(), bob)
        // The quota is read with alice's token, which is the signed-in team's token.
        val quota = JSONObject(serverCall("/api/meetings/quota", null, TeamContext.current()!!.accessToken)).getJSONObject("result")
        // Integer division: for example, a quota of 3600 and a usage of 90 give 3510 / 60 = 58.
        // The screens must show this number after a comma.
        val remaining = (quota.getInt("quota") - quota.getInt("usage")) / 60

        val entry = openEntryWithBob()
        waitUntil { texts(entry).any { it.endsWith(", $remaining") } }
        // Toolbar children are left out so that single() finds exactly one clickable image.
        views<ImageView>(entry.window.decorView).single { it.hasOnClickListeners() && it.parent !is Toolbar }.performClick()   // records
        val records = open(VideoChatRecordActivity::class.java, shadowOf(entry).nextStartedActivity)
        waitUntil { texts(records).any { it.contains("Bob Builder") } }
        // The record row that ends with the same remaining figure. single() fails if no row or
        // more than one row matches.
        val usage = texts(records).single { it.endsWith(", $remaining") }

        // Tapping the view that shows this usage text must start the limit QA screen.
        views<TextView>(records.window.decorView).single { it.text == usage }.performClick()
        val qa = open(VideoChatLimitQaActivity::class.java, shadowOf(records).nextStartedActivity)
        assertTrue(qa.findViewById<View>(R.id.toolbar).isShown)
    }

    /** The conversation with bob, and the intent its video entry sends (the chat screen here has no such entry). */
    private fun openEntryWithBob(): Activity {
        // Bob is looked up by member id in the team's shared realm, because the entry builder
        // needs the member object.
        val realm = TeamContext.current()!!.sharedMainRealm
        val bob = realm.where(Member::class.java).equalTo("id", "=bob").findFirst()!!
        // The conversation screen is opened for bob's vchannel id, so the entry activity is
        // started from a real chat screen.
        val chat = open(MessagesActivity::class.java, Intent(app, MessagesActivity::class.java)
                .putExtra(IntentLauncher.vchannelIdKey, bob.vchannelId))
        VideoChatEntryActivity.ParamBuilder().target(bob).selfUid(TeamContext.current()!!.uid).start(chat)
        // The entry screen is built from the intent the chat screen recorded as its next started
        // activity.
        return open(VideoChatEntryActivity::class.java, shadowOf(chat).nextStartedActivity)
    }

    /** The service VideoChatLauncher started, bound as the system does, and the call screen it opens. */
    private fun startCall(): VideoChatActivity {
        // Consumes the service intent that the app started. A later call therefore sees only
        // services started after it.
        val started = shadowOf(app).nextStartedService
        // create() and then startCommand() with flags 0 and start id 1 reproduce the system's
        // start of the service.
        service = Robolectric.buildService(VideoChatService::class.java, started).create().startCommand(0, 1)
        // The service's binder is registered before the call screen is set up, because the screen
        // binds during setup and must reach this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VideoChatService::class.java),
                service!!.get().onBind(started))
        val call = open(VideoChatActivity::class.java, shadowOf(app).nextStartedActivity)
        // Robolectric hands the service connection to the screen through the main looper, so the
        // looper is idled before the screen is used.
        shadowOf(Looper.getMainLooper()).idle()
        return call
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
            Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    /**
     * Besides the quota, the quota endpoint lists the meetings that have ended, and tests read
     * that list here.
     */
    private fun ended(token: String) = JSONObject(serverCall("/api/meetings/quota", null, token))
            .getJSONObject("result").getJSONArray("ended_meetings")

    /**
     * single() fails the test if the team member appears in the meeting zero times or more than
     * once.
     */
    private fun member(meeting: JSONObject, uid: String): JSONObject {
        val members = meeting.getJSONArray("members")
        return (0 until members.length()).map { members.getJSONObject(it) }.single { it.getString("team_member_id") == uid }
    }

    private fun buttons(activity: Activity) = views<Button>(activity.window.decorView)

    /**
     * Finds a button by its visible label. The label must match exactly one button in the window.
     */
    private fun operation(activity: Activity, label: String) = views<Button>(activity.window.decorView).single { it.text == label }

    /**
     * Only views currently shown are included, so hidden or gone labels never match the checks
     * above.
     */
    private fun texts(activity: Activity) = views<TextView>(activity.window.decorView).filter { it.isShown }.map { it.text.toString() }

    private inline fun <reified T : View> views(root: View): List<T> = tree(root).filterIsInstance<T>()

    /**
     * Depth-first walk with each parent before its children, so list positions follow the order of
     * the layout.
     */
    private fun tree(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
