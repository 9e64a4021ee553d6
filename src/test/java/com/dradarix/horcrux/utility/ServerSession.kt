package com.dradarix.horcrux.utility

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.arch.lifecycle.Lifecycle.State
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.signin.SigninHelper
import com.dradarix.mobiliarbus.util.S3Signer
import io.realm.Realm
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChatServer
import java.io.File

/**
 * A test against the stand-in server: the server started on 8765 before it, and the member signed
 * in where one is given. After it the screens it left open are destroyed, the team signed out, the
 * main looper's queued work run and the server stopped (its ports free), so that nothing of the
 * test runs on into the next.
 */
class ServerSession @JvmOverloads constructor(private val identity: String? = null, private val password: String? = null) : ExternalResource() {
    val server = ChatServer()
    /** Each screen the test opened and not yet destroyed, with how far it came. */
    private val screens = LinkedHashMap<Activity, State>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { screens[activity] = State.CREATED }
        override fun onActivityStarted(activity: Activity) { screens[activity] = State.STARTED }
        override fun onActivityResumed(activity: Activity) { screens[activity] = State.RESUMED }
        override fun onActivityPaused(activity: Activity) { screens[activity] = State.STARTED }
        override fun onActivityStopped(activity: Activity) { screens[activity] = State.CREATED }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { screens.remove(activity) }
    }

    override fun before() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        try {
            server.start(8765)
            if (identity != null) signInOnServer(identity, password!!)
        } catch (e: Throwable) {
            after()   // ExternalResource calls after() only once before() has returned
            throw e
        }
    }

    override fun after() {
        try {
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            for (screen in screens.keys.reversed()) {
                if (screens[screen] == State.RESUMED) instrumentation.callActivityOnPause(screen)
                if (screens[screen] == State.STARTED) instrumentation.callActivityOnStop(screen)
                instrumentation.callActivityOnDestroy(screen)
            }
            TeamManager.logoutCurrentTeam(false)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            server.stop()
        }
    }
}

/**
 * Signs in on the stand-in server (started by the test on 8765) as the sign-in screens do: the
 * team's record, the session, a fresh store, then waits for the socket's first full sync.
 */
fun signInOnServer(identity: String, password: String, domain: String = "demo"): TeamContext {
    val team = SnitchClient.shared().fetchTeamBySubdomain(domain).blockingFirst().result
    TeamHelper.addOrUpdateTeam(TeamManager.sharedGlobalRealm, team)
    val session = SnitchClient.shared().signin(domain, identity, password, "FAKE_PUSH_ID", false).blockingFirst().result
    // the store outlives a test in this JVM
    RealmFactory.getRealmInstance(RuntimeEnvironment.getApplication(), session.account!!.id).use { Realm.deleteRealm(it.configuration) }
    assertTrue(TeamManager.saveLogin(domain, team["name"] as String, session))
    SigninHelper.persistSession(session)
    // connected, then each step of the full sync stored (the channels, ..., the file storage's info)
    waitUntil {
        val connection = TeamContext.current()!!.connectionManager
        connection.status.get() == NimbusStatus.Status.CONNECTED && connection.wholeSyncOperationDone.values.all { it }
    }
    return TeamContext.current()!!
}

/**
 * Runs the main looper until the condition holds; server replies arrive on other threads. With
 * [runMainLooper] false it only waits, for a state that running the looper would move past.
 */
fun waitUntil(runMainLooper: Boolean = true, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        if (runMainLooper) shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Another client of the stand-in server: its access token for a member of team demo. */
fun serverToken(identity: String, password: String, domain: String = "demo"): String =
        JSONObject(serverCall("/api/login", FormBody.Builder().add("identity", identity).add("password", password).build(), null, domain))
                .getJSONObject("result").getJSONObject("oauth").getString("access_token")

/** A GET (no body) or a form POST to the stand-in server, as another client; returns the body. */
fun serverCall(path: String, body: FormBody?, token: String?, domain: String = "demo"): String {
    val request = Request.Builder().url("http://$domain.localhost:8765$path")
    if (token != null) request.header("Authorization", "bearer $token")
    if (body != null) request.post(body)
    return OkHttpClient().newCall(request.build()).execute().body()!!.string()
}

/** A PUT or PATCH with a form body to the stand-in server, as another client; returns the body. */
fun serverSend(method: String, path: String, body: FormBody, token: String, domain: String = "demo"): String =
        OkHttpClient().newCall(Request.Builder().url("http://$domain.localhost:8765$path").header("Authorization", "bearer $token")
                .method(method, body).build()).execute().body()!!.string()

/** Another client's upload: the bytes put in the server's S3 store signed as the app signs them, then posted to a channel; returns the file. */
fun serverUpload(name: String, bytes: ByteArray, mime: String, vchannelId: String, token: String): JSONObject {
    val keys = JSONObject(serverCall("/api/aws_key", null, token)).getJSONObject("result")
    val expires = System.currentTimeMillis() / 1000 + 600
    val url = "http://demo.localhost:8765/s3/public/$name"
    val signature = S3Signer.signS3Request("public", name, keys.getString("secret_key"), mime, expires)
    OkHttpClient().newCall(Request.Builder().header("x-amz-acl", "public-read").put(RequestBody.create(MediaType.parse(mime), bytes))
            .url("$url?AWSAccessKeyId=${keys.getString("access_key")}&Expires=$expires&Signature=$signature").build()).execute().close()
    return JSONObject(serverCall("/api/files", FormBody.Builder().add("url", url).add("name", name).add("mime", mime)
            .add("size", "${bytes.size}").add("vchannel_id", vchannelId).build(), token)).getJSONObject("result")
}

/**
 * The platform's download service, for the requests the app gave Robolectric's DownloadManager:
 * fetches each new one (its URI, with its headers) into its destination and broadcasts that it
 * completed. Returns the files it wrote.
 */
fun downloadService(): List<File> {
    val app = RuntimeEnvironment.getApplication()
    val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    val landed = ArrayList<File>()
    for (id in 0 until manager.requestCount.toLong()) {
        val request = shadowOf(manager.getRequest(id))
        if (request.status == DownloadManager.STATUS_SUCCESSFUL) continue
        val call = Request.Builder().url(request.uri.toString())
        request.requestHeaders.forEach { call.header(it.first, it.second) }
        val file = File(request.destination.path!!)
        OkHttpClient().newCall(call.build()).execute().use { file.writeBytes(it.body()!!.bytes()) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        landed.add(file)
    }
    return landed
}
