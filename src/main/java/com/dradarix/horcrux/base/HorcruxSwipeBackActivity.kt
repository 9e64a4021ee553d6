package com.dradarix.horcrux.base

import android.os.Bundle
import com.dradarix.horcrux.base.util.ActivityConfigurator
import me.yokeyword.fragmentation_swipeback.a.a_2
import me.yokeyword.fragmentation_swipeback.a.c_2

abstract class HorcruxSwipeBackActivity : HorcruxSupportActivity(), a_2 {

    private val mSwipeBackDelegate: c_2

    init {
        mSwipeBackDelegate = c_2(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after the parent onCreate, which has already set up the fragment delegate.
        mSwipeBackDelegate.a(savedInstanceState)
        // Applies the window settings shared by every swipe-back activity.
        ActivityConfigurator.configure(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mSwipeBackDelegate.b(savedInstanceState)
    }

    override fun f(): Boolean {
        return mSwipeBackDelegate.a()
    }
}
