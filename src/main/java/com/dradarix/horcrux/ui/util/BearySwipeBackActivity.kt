/*
 * Adds swipe-to-go-back on top of the Fragmentation base by forwarding the creation steps to a
 * SwipeBackActivityDelegate after the parent's delegate has run, and then applies
 * ActivityConfigurator to the activity.
 */
package com.dradarix.horcrux.ui.util

import android.os.Bundle
import com.dradarix.horcrux.base.util.ActivityConfigurator
import me.yokeyword.fragmentation_swipeback.core.ISwipeBackActivity
import me.yokeyword.fragmentation_swipeback.core.SwipeBackActivityDelegate

/**
 * Fragmentation Activity SwipeBack base.
 */
open class BearySwipeBackActivity : BearySupportActivity(), ISwipeBackActivity {
    private val swipeBackDelegate = SwipeBackActivityDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeBackDelegate.onCreate(savedInstanceState)
        // This runs last in onCreate, after both delegates have done their setup.
        ActivityConfigurator.configure(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackDelegate.onPostCreate(savedInstanceState)
    }

    /**
     * Subclasses can call this at any time to turn the edge swipe on or off.
     */
    open fun setSwipeBackEnabled(enable: Boolean) {
        swipeBackDelegate.setSwipeBackEnable(enable)
    }

    override fun swipeBackPriority(): Boolean {
        return swipeBackDelegate.swipeBackPriority()
    }
}
