package com.dradarix.horcrux.utility

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.model.ChannelPreference
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifierTest {

    // Stores and the current team outlive a test in this JVM: start from an empty store, sign out after.
    @Before
    fun emptyStore() {
        // activities other tests left started count as the app in the foreground, where nothing is notified
        while (AppContextHolder.isForeground()) AppContextHolder.decrementForeground()
        RealmFactory.getRealmInstance(RuntimeEnvironment.getApplication(), "=me").use { Realm.deleteRealm(it.configuration) }
    }

    @After
    fun signOut() {
        TeamManager.logoutCurrentTeam(false)
    }

    @Test
    fun messageIsNotifiedUnlessDoNotDisturb() {
        val context = RuntimeEnvironment.getApplication()
        val realm = signIn().sharedMainRealm
        realm.executeTransaction {
            it.where(Channel::class.java).equalTo("vchannelId", "v_general").findFirst()!!.preference =
                    ChannelPreference().apply { notification = "all" }
            // members from the server always have an avatar; this one cannot be loaded, so none is shown
            it.where(Member::class.java).equalTo("id", "=bob").findFirst()!!.avatarUrl = "file:///missing/bob.png"
        }
        val msg = Msg().apply { key = "k1"; uid = "=bob"; vchannelId = "v_general"; text = "lunch?" }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        Notifier.notifyMessage(context, realm, msg, false)
        val end = System.currentTimeMillis() + 10000
        while (shadowOf(manager).allNotifications.isEmpty()) { // the avatar is loaded on another thread first
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("bob: lunch?", posted.extras.getCharSequence("android.text").toString())

        Notifier.cancelAllNotifications(context)
        realm.executeTransaction {
            it.where(Member::class.java).equalTo("id", "=me").findFirst()!!.dnd =
                    DND().apply { uid = "=me"; manualEnabled = true }
        }
        Notifier.notifyMessage(context, realm, msg, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
