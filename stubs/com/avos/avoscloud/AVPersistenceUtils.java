package com.avos.avoscloud;

import com.dradarix.horcrux.utility.AppContextHolder;

import java.io.File;

/*
 * Stands in for AVPersistenceUtils of the LeanCloud (AVOS) Android SDK, which no registry serves:
 * only getCacheDir(), the SDK's cache directory, kept inside the app's cache dir.
 */
public class AVPersistenceUtils {
    public static String getCacheDir() {
        File dir = new File(AppContextHolder.INSTANCE.getApplicationContext().getCacheDir(), "avoscloud");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
