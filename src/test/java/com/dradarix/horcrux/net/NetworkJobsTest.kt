/*
 * Exercises the app's networking end to end against the server that the ServerSession rule runs:
 * HTTP sign-in and its error codes, a full sync into Realm, the socket client, a message posted by
 * a second account, and a file upload. signedInTeam stores the team record and the login the way
 * the app does, then polls until the connection manager reports CONNECTED; later steps read the
 * resulting TeamContext and its Realm. Polling with waitFor is needed because results are
 * delivered on the main looper, which Robolectric runs only when it is idled.
 */
package com.dradarix.horcrux.net

import android.os.Looper
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.uploader.ErrorListener
import com.dradarix.horcrux.uploader.SuccessListener
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.nimbus.ReplyCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import timber.log.Timber
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The network jobs, from the app's start (Robolectric starts BearyChatApp) against the stand-in
 * chat server on port 8765.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    @get:Rule
    val session = ServerSession()

    /** Robolectric keeps Timber across tests. */
    @After
    fun uprootLogs() {
        Timber.uprootAll()
    }

    /**
     * blockingFirst waits for the first emission; an HTTP error is thrown from here, and the error
     * tests catch it.
     */
    private fun signin(identity: String, password: String): SnitchResponseModel.SigninResponse =
            SnitchClient.shared().signin("demo", identity, password, null).blockingFirst()

    /** Runs the main looper until [done] holds, failing after 20 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is 20,000 ms after the call. Each round idles the main looper and sleeps 50
        // ms, so a condition gets roughly 400 checks before the assertion fails with its label.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Runs the tasks posted to the main looper, where callbacks change the state the
            // condition reads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Signs alice in as the app does and waits until the socket is up and the sync is done. */
    private fun signedInTeam(): TeamContext {
        // as the sign-in screen does: the team record first, then the session
        val team = SnitchClient.shared().fetchTeamBySubdomain("demo").blockingFirst().result
        assertNotNull(TeamHelper.addOrUpdateTeam(TeamManager.sharedGlobalRealm, team))
        val response = signin("alice@demo.example", "alice-pass")
        // saveLogin reports success as a Boolean. TeamContext.current() is read only after it, and
        // the !! fails the test if no team context exists.
        assertTrue(TeamManager.saveLogin("demo", "Demo Team", response.result))
        val teamContext = TeamContext.current()!!
        waitFor("connection") { teamContext.connectionManager.status.get() == NimbusStatus.Status.CONNECTED }
        return teamContext
    }

    /**
     * use closes the Realm instance once the id is read; the !! fails the test when there is no
     * channel named general.
     */
    private fun generalVid(teamContext: TeamContext) = teamContext.realmInstance().use {
        ChannelHelper.getChannelByName(it, "general")!!.vchannelId
    }

    @Test
    fun signInThroughWand() {
        val response = signin("alice@demo.example", "alice-pass")
        assertEquals(0, response.code)
        assertEquals("=alice", response.result.account!!.id)
        assertTrue(response.result.tcp!!.url.contains(":"))
    }

    @Test
    fun wrongPasswordIsRefused() {
        // runCatching keeps the exception. If sign-in succeeded, e is null and the cast throws, so
        // the test passes only when a 403 HttpException came back.
        val e = runCatching { signin("alice@demo.example", "not-her-password") }.exceptionOrNull()
        assertEquals(403, (e as HttpException).code())
    }

    @Test
    fun badTokenIsUnauthorized() {
        // The client is built directly with a made-up token instead of the shared one, so only
        // this request carries the bad token.
        val e = runCatching { SnitchClient("demo", "no-such-token").pensieve.fetchCurrentUser().blockingFirst() }
                .exceptionOrNull()
        assertEquals(401, (e as HttpException).code())
    }

    @Test
    fun fullSyncFillsTheDatabase() {
        val teamContext = signedInTeam()
        teamContext.realmInstance().use {
            assertEquals("Bob Builder", MemberHelper.getMemberById(it, "=bob")!!.fullName)
            assertNotNull(ChannelHelper.getChannelByName(it, "random"))
        }
    }

    @Test
    fun socketAnswersPingAndSendsAMessage() {
        val teamContext = signedInTeam()
        val client = teamContext.connectionManager.bcNimbusClient!!
        // There is one slot per request. callback(i) writes its reply to index i and counts the
        // latch down, so the latch reaches zero only after both replies arrive, in either order.
        val replies = arrayOfNulls<Map<String, *>>(2)
        val latch = CountDownLatch(2)
        fun callback(i: Int) = object : ReplyCallback {
            override fun onReply(e: Throwable?, messageMap: Map<String, Any?>?) {
                replies[i] = messageMap
                latch.countDown()
            }
        }
        // Both sends go out before the wait. The ping expects a reply of type "reply"; the message
        // expects a reply carrying a Long ts and a non-empty key.
        client.send(hashMapOf("type" to "ping"), callback(0))
        client.send(hashMapOf("type" to "message", "vchannel_id" to generalVid(teamContext), "text" to "hi socket"), callback(1))
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertEquals("reply", replies[0]!!["type"])
        assertTrue(replies[1]!!["ts"] is Long)
        assertTrue((replies[1]!!["key"] as String).isNotEmpty())
    }

    @Test
    fun messageFromAnotherMemberLandsInTheDatabase() {
        val teamContext = signedInTeam()
        val vid = generalVid(teamContext)
        // A second account sends over HTTP, so the message can reach the signed-in app only
        // through its socket and then its Realm.
        val bobToken = signin("bob@demo.example", "bob-pass").result.oauth!!.accessToken
        SnitchClient("demo", bobToken).pensieve.sendMessage(vid, "lunch is ready").blockingFirst()
        // Each round opens a Realm instance, scans the channel's messages for one matching both
        // the text and the sender, then closes the instance through use.
        waitFor("bob's message") {
            teamContext.realmInstance().use { realm ->
                MsgHelper.getMsgs(realm, vid).any { it.text == "lunch is ready" && it.uid == "=bob" }
            }
        }
    }

    @Test
    fun uploadIsAcceptedAndItsLinkServesTheBytes() {
        val teamContext = signedInTeam()
        // Byte i holds i*7 cut to a byte. For example, index 20 gives 140, which wraps to -116, so
        // the content varies and any reordering would show in the comparison.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        val file = File.createTempFile("upload", ".bin").apply { writeBytes(bytes) }
        var link: String? = null
        // The error listener rethrows the failure it is given. The success listener stores the
        // link, which waitFor then polls for.
        Uploader.createForCurrentTeam(false)
                .forPensieve(teamContext.snitchClient.pensieve)
                .withFilePath(file.path)
                .withErrorListener(ErrorListener { throw it })
                .withSuccessListener(SuccessListener { link = it as String })
                .upload()
        waitFor("upload") { link != null }
        // A plain OkHttp client fetches the link outside the app, and the body must match the
        // uploaded bytes exactly.
        val body = OkHttpClient().newCall(Request.Builder().url(link!!).build()).execute().body()!!.bytes()
        assertArrayEquals(bytes, body)
    }
}
