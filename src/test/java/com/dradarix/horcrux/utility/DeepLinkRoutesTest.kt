/*
 * Sends links of the app's scheme as VIEW intents to HomeActivity and checks where each route
 * leads. Screen routes start their activity, the log routes build view and share intents for the
 * log file, the level route shows a dialog, and force-sync fetches the team data again. Signed
 * out, any link ends on the team domain screen. signedIn wraps a test body after a server sign-in;
 * home builds the launcher with the link and idles it, and open returns the intent it started.
 */
package com.dradarix.horcrux.utility

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.ui.chat.profile.MemberProfileActivity
import com.dradarix.horcrux.ui.mine.feedback.FeedbackActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.io.File

/** Each route of the app's scheme, opened by a VIEW intent to the launcher. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutesTest {
    @get:Rule
    val session = ServerSession()

    @Test
    fun screenLinksOpenTheirScreens() = signedIn {
        // The member is read from the local store so the intent's channel extra can be compared
        // with its own.
        val bob = TeamContext.current()!!.sharedMainRealm.where(Member::class.java).equalTo("id", "=bob").findFirst()!!
        val profile = open("/profile/member/=bob")
        assertEquals(MemberProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(bob.vchannelId, profile.getStringExtra(MemberProfileActivity.IntentExtras.VCHANNEL_ID))
        // Building the profile screen from that intent checks it starts from the link's extras.
        Robolectric.buildActivity(MemberProfileActivity::class.java, profile).setup()

        assertEquals(JoinRequestsActivity::class.java.name, open("/dashboard/requests").component!!.className)
        val feedback = open("/feedback")
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // The feedback screen must stay open, not finish as it starts.
        assertTrue(!Robolectric.buildActivity(FeedbackActivity::class.java, feedback).setup().get().isFinishing)
    }

    @Test
    fun logLinksViewSendAndTweakTheLog() = signedIn {
        // The logged line must reach the single file under the logs folder; single() fails on zero
        // or several files.
        Timber.wtf("the log of this run")
        val app = RuntimeEnvironment.getApplication()
        val log = File(app.filesDir, "logs").listFiles()!!.single()
        assertTrue(log.readText().contains("the log of this run"))
        val view = open("/util/view_log")
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The view route opens the log through the app's FileOpener URI.
        assertEquals(FileOpener.getUriForFile(app, log), view.data)

        // The started intent carries the share intent as its EXTRA_INTENT.
        val send = open("/util/send_log").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(listOf(FileOpener.getUriForFile(app, log)), send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))

        // home() is used because this route shows a dialog on the launcher instead of starting an
        // activity.
        home("/util/tweak_log_level")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog lists one entry per log level.
        assertEquals(Logger.LogLevel.values().size, dialog.listView.adapter.count)
    }

    @Test
    fun forceSyncLinkReturnsHomeAndSyncs() = signedIn {
        val team = TeamContext.current()!!
        // The member is deleted locally, so only a new sync can bring it back.
        team.sharedMainRealm.executeTransaction { it.where(Member::class.java).equalTo("id", "=carol").findAll().deleteAllFromRealm() }
        assertEquals(HomeActivity::class.java.name, open("/util/force_sync").component!!.className)
        // The wait holds once the sync has written the member back.
        waitUntil { team.sharedMainRealm.where(Member::class.java).equalTo("id", "=carol").count() == 1L }
    }

    @Test
    fun signedOutLinkEndsOnTheTeamDomainScreen() {
        // No sign-in here, so the launcher sends the link to the domain screen.
        assertEquals(SubdomainActivity::class.java.name, open("/feedback").component!!.className)
    }

    private fun signedIn(test: () -> Unit) {
        // The session is saved on the server before the body runs, so the launcher starts signed
        // in.
        signInOnServer("alice@demo.example", "alice-pass")
        test()
    }

    /** The launcher started by a VIEW intent of the link. */
    private fun home(path: String): Activity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("horcrux://$path"))
        // The link rides as the launcher's starting intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        // idle() runs the work the launcher posted for the link before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** What the link starts from the launcher. */
    private fun open(path: String): Intent = shadowOf(home(path)).nextStartedActivity

}
