/*
 * Fires an action only after a run of quick clicks, each within FAST_CLICK_INTERVAL milliseconds
 * of the one before; clickCount and lastFastClickTime carry the run between calls.
 */
package com.dradarix.horcrux.utility

import android.view.View

class MultiClickListener(private val needClickCount: Int, val action: (View?) -> Unit) :
        View.OnClickListener {

    private var lastFastClickTime :Long = 0
    private var clickCount = 1

    override fun onClick(v: View?) {

        if (needClickCount == 1) {
            action(v)
            return
        }

        val currentTime = System.currentTimeMillis()
        val timeSpan = currentTime - lastFastClickTime


        // For needClickCount 3: the first click leaves clickCount at 1, a click 200 ms later makes
        // it 2, and another makes 3 and fires; a gap of 300 ms or more restarts at 1.
        if (timeSpan < FAST_CLICK_INTERVAL) {

            clickCount++

            if (clickCount >= needClickCount) {
                clickCount = 1

                action(v)
            }

        } else {
            clickCount = 1
        }

        lastFastClickTime = currentTime
    }


    companion object {
        var FAST_CLICK_INTERVAL = 300
            private set
    }
}
