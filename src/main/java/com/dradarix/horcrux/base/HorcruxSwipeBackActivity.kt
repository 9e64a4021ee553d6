/*
 * Adds swipe-back to HorcruxSupportActivity through a SwipeBackActivityDelegate created at
 * construction. The delegate receives onCreate and onPostCreate only after the parent's handling,
 * so the fragmentation delegate is set up first.
 */
package com.dradarix.horcrux.base

import android.os.Bundle
import com.dradarix.horcrux.base.util.ActivityConfigurator
import me.yokeyword.fragmentation_swipeback.core.ISwipeBackActivity
import me.yokeyword.fragmentation_swipeback.core.SwipeBackActivityDelegate

abstract class HorcruxSwipeBackActivity : HorcruxSupportActivity(), ISwipeBackActivity {

    private val mSwipeBackDelegate: SwipeBackActivityDelegate

    init {
        mSwipeBackDelegate = SwipeBackActivityDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSwipeBackDelegate.onCreate(savedInstanceState)
        // Applies the window settings shared by every swipe-back activity.
        ActivityConfigurator.configure(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mSwipeBackDelegate.onPostCreate(savedInstanceState)
    }

    override fun swipeBackPriority(): Boolean {
        // Returns whatever the swipe-back delegate decides; this class adds no rule of its own.
        return mSwipeBackDelegate.swipeBackPriority()
    }
}
