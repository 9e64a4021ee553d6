package com.dradarix.horcrux.utility

import android.net.Uri
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutesTest {

    /** The routes are registered by the app's start; the link opens the log-level picker. */
    @Test
    fun logLevelLinkOpensItsDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        assertTrue(routes.open(activity, Uri.parse("horcrux:///util/tweak_log_level")))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(6, dialog.listView.adapter.count)
    }
}
