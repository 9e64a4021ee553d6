/*
 * Prepares two pieces of process state before BearyChatApp.onCreate runs, because the parent's
 * startup reads them.
 */
package com.dradarix.horcrux

import android.support.v4.content.FileProvider

/** The app as it starts on a device; Robolectric gives it no native library dir, which Fresco's loader reads. */
class TestBearyChatApp : BearyChatApp() {
    override fun onCreate() {
        // The cache directory is used because it is a path that exists in every test.
        applicationInfo.nativeLibraryDir = cacheDir.path
        // a new process caches no file roots; Robolectric gives each test new dirs in one JVM
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        super.onCreate()
    }
}
