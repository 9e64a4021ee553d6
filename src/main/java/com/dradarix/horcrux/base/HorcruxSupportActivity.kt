/*
 * Implements ISupportActivity by forwarding each interface call, and the create, post-create and
 * destroy callbacks, to one SupportActivityDelegate built with this activity. The delegate is
 * created at construction, so it exists before any lifecycle callback reaches it.
 */
package com.dradarix.horcrux.base

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * This activity hands its lifecycle, touch events and back presses
 * to the fragmentation delegate.
 */
open class HorcruxSupportActivity : HorcruxBaseActivity(), ISupportActivity {
    private val delegate: SupportActivityDelegate = SupportActivityDelegate(this)

    override fun getSupportDelegate(): SupportActivityDelegate {
        return this.delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.delegate.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.delegate.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the activity's own onDestroy runs, the reverse of
        // onCreate where super goes first.
        this.delegate.onDestroy()
        super.onDestroy()
    }

    /**
     * Dispatch event to the delegate first.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If the delegate returns true, the short-circuit skips the normal view dispatch entirely.
        return this.delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Since super is not called, the IllegalStateException fallback in
        // HorcruxBaseActivity.onBackPressed is bypassed here.
        this.delegate.onBackPressed()
    }

    override fun onBackPressedSupport() {
        this.delegate.onBackPressedSupport()
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return this.delegate.getFragmentAnimator()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return this.delegate.onCreateFragmentAnimator()
    }
}
