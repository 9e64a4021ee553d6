package com.dradarix.horcrux

/** The app as it starts on a device; Robolectric gives it no native library dir, which Fresco's loader reads. */
class TestBearyChatApp : BearyChatApp() {
    override fun onCreate() {
        applicationInfo.nativeLibraryDir = cacheDir.path
        super.onCreate()
    }
}
