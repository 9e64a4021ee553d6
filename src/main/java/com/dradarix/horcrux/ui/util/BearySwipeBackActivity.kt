package com.dradarix.horcrux.ui.util

import android.os.Bundle
import com.dradarix.horcrux.base.util.ActivityConfigurator
import me.yokeyword.fragmentation_swipeback.a.a_2
import me.yokeyword.fragmentation_swipeback.a.c_2

/**
 * Fragmentation Activity SwipeBack base.
 */
open class BearySwipeBackActivity : BearySupportActivity(), a_2 {
    private val swipeBackDelegate = c_2(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swipe-back is set up after the fragment delegate, then the activity configuration is
        // applied.
        swipeBackDelegate.a(savedInstanceState)
        ActivityConfigurator.configure(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackDelegate.b(savedInstanceState)
    }

    open fun setSwipeBackEnabled(enable: Boolean) {
        swipeBackDelegate.a(enable)
    }

    override fun f(): Boolean {
        return swipeBackDelegate.a()
    }
}
