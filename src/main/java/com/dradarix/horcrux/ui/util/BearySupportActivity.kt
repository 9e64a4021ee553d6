package com.dradarix.horcrux.ui.util

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.b_2
import me.yokeyword.fragmentation.d

/**
 * Fragmentation Activity base.
 */
open class BearySupportActivity : BearyActivity(), b_2 {
    private val mDelegate = d(this)

    override fun b(): d {
        return mDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is given the saved state only after the base activity is created.
        mDelegate.a(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDelegate.b(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the base onDestroy runs.
        mDelegate.g()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touch events the delegate consumes never reach the normal dispatch.
        return mDelegate.a(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back presses go only to the delegate; the IllegalStateException fallback in
        // BearyActivity is bypassed.
        mDelegate.e()
    }

    override fun c() {
        mDelegate.f()
    }

    override fun d(): FragmentAnimator {
        return mDelegate.b()
    }

    override fun e(): FragmentAnimator {
        return mDelegate.c()
    }
}
