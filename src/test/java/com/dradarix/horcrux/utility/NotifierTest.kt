/*
 * Drives the whole path from a message that another member posts on the local ChatServer, through
 * the app's socket and store, to a posted notification. It then checks that do-not-disturb,
 * switched on from elsewhere, stops the next notification. Because of PAUSED looper mode, queued
 * main-thread work runs only when the test idles the looper, as waitUntil does.
 */
package com.dradarix.horcrux.utility

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.message.vchannelIdOf
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A message arriving on the socket while the app is in the background raises a notification. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotifierTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    @Before
    fun inTheBackground() {
        // activities other tests left started count as the app in the foreground, where nothing is notified
        while (AppContextHolder.isForeground()) AppContextHolder.decrementForeground()
    }

    @Test
    fun messageArrivingInTheBackgroundIsNotifiedUnlessDoNotDisturb() {
        // the app starts, then goes to the background
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop()
        val general = vchannelIdOf("general")
        val bob = serverToken("bob@demo.example", "bob-pass")
        // Bob posts with his own token, as a separate client, so the message reaches alice's app
        // only over its socket.
        serverCall("/api/vchannels/$general/messages", FormBody.Builder().add("text", "lunch?").build(), bob)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil { shadowOf(manager).allNotifications.isNotEmpty() }
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("general", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Bob Builder: lunch?", posted.extras.getCharSequence("android.text").toString())

        // do not disturb, turned on from another of alice's devices: nothing more is notified
        manager.cancelAll()
        // The switch is made with alice's own token over HTTP, not through the app, so the app
        // learns of it only from a socket update, which the next wait watches for on her stored
        // member record.
        serverSend("PATCH", "/api/current_user/dnd", FormBody.Builder().add("manual_enabled", "true").build(), TeamContext.current()!!.accessToken)
        waitUntil { TeamContext.current()!!.self?.dnd?.manualEnabled == true }
        serverCall("/api/vchannels/$general/messages", FormBody.Builder().add("text", "still there?").build(), bob)
        // Waiting until the message is stored proves it did arrive. Only then does the lack of a
        // notification show that do-not-disturb held it back.
        waitUntil { TeamContext.current()!!.sharedMainRealm.where(Msg::class.java).equalTo("text", "still there?").count() == 1L }
        Thread.sleep(500) // a notification is built after its avatar loads on another thread
        // Runs whatever the avatar thread posted to the main thread, so a notification that was
        // built late would still be counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
