/*
 * Callable object that removes pending posts of the runnable from the handler.
 */
package com.dradarix.horcrux.net

import android.os.Handler

internal object RemoveCallbacks : (Runnable, Handler) -> Unit {
    override fun invoke(r: Runnable, h: Handler) = h.removeCallbacks(r)
}
