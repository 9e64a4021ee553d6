/*
 * Counts a burst of quick clicks on a view and runs the action once the burst reaches
 * requiredClicks, then starts counting again.
 */
package com.dradarix.horcrux.utility

import android.view.View

/**
 * Runs [action] once [requiredClicks] clicks arrive, each within [interval] ms of the previous one.
 */
class ClickListener(
    private val requiredClicks: Int,
    private val action: (View) -> Unit
) : View.OnClickListener {
    companion object {
        private val intervalMs = 300
        val interval: Int get() { return intervalMs}
    }

    private var lastClickTime = 0L
    /**
     * Starts at 1 because the burst's first click counts itself: with 3 required, the action runs
     * on the third click if each gap is under 300 ms.
     */
    private var clickCount = 1

    override fun onClick(v: View) {
        if (requiredClicks == 1) {
            action.invoke(v)
            return
        }

        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < interval) {
            clickCount++
            if (clickCount >= requiredClicks) {
                clickCount = 1
                action.invoke(v)
            }
        } else {
            clickCount = 1
        }
        lastClickTime = clickTime
    }
}
