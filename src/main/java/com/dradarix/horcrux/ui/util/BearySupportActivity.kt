/*
 * Turns the base activity into a Fragmentation host by forwarding lifecycle, touch, back and
 * animator calls to one SupportActivityDelegate built with this activity. The creation callbacks
 * reach the delegate after the superclass has run. onDestroy tears the delegate down before the
 * superclass, so the delegate sees a live activity at both ends.
 */
package com.dradarix.horcrux.ui.util

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Fragmentation Activity base.
 */
open class BearySupportActivity : BearyActivity(), ISupportActivity {
    private val mDelegate = SupportActivityDelegate(this)

    override fun getSupportDelegate(): SupportActivityDelegate {
        return mDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDelegate.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mDelegate.onDestroy()
        super.onDestroy()
    }

    /**
     * The delegate gets each touch first, and the normal dispatch runs only when the delegate
     * returns false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    /**
     * Back presses go entirely to the delegate, so the BearyActivity fallback for
     * IllegalStateException is not used here.
     */
    override fun onBackPressed() {
        mDelegate.onBackPressed()
    }

    override fun onBackPressedSupport() {
        mDelegate.onBackPressedSupport()
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return mDelegate.getFragmentAnimator()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return mDelegate.onCreateFragmentAnimator()
    }
}
