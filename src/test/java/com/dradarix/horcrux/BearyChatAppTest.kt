/*
 * Checks what application startup leaves behind: planted Timber trees, the stored version code, an
 * open global realm, a leak watcher reference and registered deep-link routes. It reads these from
 * singletons after Robolectric has created the application, so it depends on startup having run
 * before the test body.
 */
package com.dradarix.horcrux

import android.net.Uri
import com.dradarix.nagini.utils.FileLogger.FileLoggerTree
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.utility.AppInitializer
import com.dradarix.horcrux.utility.Logger
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class BearyChatAppTest {

    @Test
    fun startLeavesItsEffects() {
        val app = RuntimeEnvironment.getApplication() as BearyChatApp
        // a debug or crash-report tree, and the file tree (trees of earlier tests' apps stay planted)
        val trees = Timber.forest()
        assertTrue(trees.any { it is FileLoggerTree })
        assertTrue(trees.any { it is Timber.DebugTree || it is Logger.BuglyTree })
        // The stored version code must equal the one the package manager reports for this package,
        // which shows startup wrote it.
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        assertEquals(versionCode, UserStorage.getSettings().getVersionCode())
        assertFalse(TeamManager.sharedGlobalRealm.isClosed)
        assertNotNull(AppInitializer.refWatcher)
        // the deep-link routes are registered (DeepLinkRoutesTest opens one); an unknown link is left alone
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // open returns false for a link no route matches, here a horcrux URI with an unregistered
        // path.
        assertFalse(routes.open(activity, Uri.parse("horcrux:///nowhere")))
    }
}
