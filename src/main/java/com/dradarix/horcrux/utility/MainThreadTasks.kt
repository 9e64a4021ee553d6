package com.dradarix.horcrux.utility

import android.os.Handler
import android.os.Looper
import com.dradarix.nagini.utils.MainThread

/**
 * Posts the block to the main looper; it runs later even when called on the main thread.
 */
fun taskRunOnUiThread(block: () -> Unit) = MainThread.runOnMainThread(Runnable(block))

/**
 * Posts the block to the main looper to run after delayTime milliseconds.
 */
fun taskBlockOnMainThread(delayTime: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayTime)
}
