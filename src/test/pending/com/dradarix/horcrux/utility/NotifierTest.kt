package com.dradarix.horcrux.utility

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.dradarix.horcrux.data.personal.model.ChannelPreference
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Msg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifierTest {

    @Test
    fun messageIsNotifiedUnlessDoNotDisturb() {
        val context = RuntimeEnvironment.getApplication()
        val realm = signIn().sharedMainRealm
        realm.executeTransaction {
            it.where(Channel::class.java).equalTo("vchannelId", "v_general").findFirst()!!.preference =
                    ChannelPreference().apply { notification = "all" }
        }
        val msg = Msg().apply { key = "k1"; uid = "=bob"; vchannelId = "v_general"; text = "lunch?" }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        Notifier.notifyMessage(context, realm, msg, false)
        shadowOf(Looper.getMainLooper()).idle()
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
