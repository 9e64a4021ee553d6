/*
 * Posts work to the main thread's looper queue rather than running it immediately.
 */
package com.dradarix.nagini.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static void runOnMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

}
