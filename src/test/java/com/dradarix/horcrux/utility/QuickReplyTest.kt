package com.dradarix.horcrux.utility

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.message.runStartedService
import com.dradarix.horcrux.ui.chat.message.vchannelIdOf
import okhttp3.FormBody
import org.json.JSONObject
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

/** The reply typed into a message's notification is sent to that channel on the stand-in chat server, though a newer one is notified. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QuickReplyTest {
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")

    @Before
    fun inTheBackground() {
        // activities other tests left started count as the app in the foreground, where nothing is notified
        while (AppContextHolder.isForeground()) AppContextHolder.decrementForeground()
    }

    @Test
    fun quickReplyIsSentToTheChannel() {
        // the app in the background when bob's message arrives
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop()
        val general = vchannelIdOf("general")
        val bob = serverToken("bob@demo.example", "bob-pass")
        serverCall("/api/vchannels/$general/messages", FormBody.Builder().add("text", "lunch?").build(), bob)
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil { shadowOf(manager).allNotifications.isNotEmpty() }
        // a newer message in another channel: each notification keeps its own reply target
        serverCall("/api/vchannels/${vchannelIdOf("random")}/messages", FormBody.Builder().add("text", "coffee?").build(), bob)
        waitUntil { shadowOf(manager).allNotifications.size == 2 }
        val action = shadowOf(manager).allNotifications.single { "lunch?" in it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.actions.single()

        reply(action, "on my way")
        runStartedService()

        waitUntil {
            val sent = JSONObject(serverCall("/api/vchannels/$general/messages", null, bob)).getJSONArray("result")
            (0 until sent.length()).map { sent.getJSONObject(it) }.any { it.getString("text") == "on my way" && it.getString("uid") == "=alice" }
        }
    }

    @Test
    fun quickReplyResultIsShownInPlaceOfTheNotification() {
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop()
        val bob = serverToken("bob@demo.example", "bob-pass")
        serverCall("/api/vchannels/${vchannelIdOf("general")}/messages", FormBody.Builder().add("text", "lunch?").build(), bob)
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil { shadowOf(manager).allNotifications.isNotEmpty() }
        val action = shadowOf(manager).allNotifications.single().actions.single()

        reply(action, "on my way")

        // the reply's result stays in the shade where the message's notification was
        assertEquals(context.getString(R.string.reply_success),
                shadowOf(manager).allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** The user types a reply: the system fills in the RemoteInput results and broadcasts the action's intent. */
    private fun reply(action: Notification.Action, text: String) {
        val reply = Intent(shadowOf(action.actionIntent).savedIntent)
        RemoteInput.addResultsToIntent(action.remoteInputs, reply, Bundle().apply { putCharSequence("key_reply_message", text) })
        RuntimeEnvironment.getApplication().sendBroadcast(reply)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
