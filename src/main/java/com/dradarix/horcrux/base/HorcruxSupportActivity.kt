package com.dradarix.horcrux.base

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.b_2
import me.yokeyword.fragmentation.d

/**
 * This activity hands its lifecycle, touch events and back presses
 * to the fragmentation delegate.
 */
open class HorcruxSupportActivity : HorcruxBaseActivity(), b_2 {
    /**
     * Created at construction, so every callback below can rely on it being present.
     */
    private val delegate: d = d(this)

    override fun b(): d {
        return this.delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the platform onCreate so the delegate sees the restored state.
        this.delegate.a(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.delegate.b(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the platform onDestroy while the activity is still
        // intact.
        this.delegate.g()
        super.onDestroy()
    }

    /**
     * Dispatch event to the delegate first.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The platform dispatch runs only when the delegate does not consume the event.
        return this.delegate.a(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back handling goes wholly to the delegate, bypassing the fallback in the base class.
        this.delegate.e()
    }

    override fun c() {
        this.delegate.f()
    }

    override fun d(): FragmentAnimator {
        return this.delegate.b()
    }

    override fun e(): FragmentAnimator {
        return this.delegate.c()
    }
}
