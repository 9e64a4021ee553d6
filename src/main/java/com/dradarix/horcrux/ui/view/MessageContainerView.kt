/*
 * A LinearLayout that detects a long press anywhere over its area, even when the touch lands on a
 * child view, and can flash its background tint. onInterceptTouchEvent sees each event before the
 * children. On DOWN it records the position and posts a runnable after the system long-press
 * timeout. UP, CANCEL, OUTSIDE or movement past TOUCH_SLOP removes that runnable. Once the
 * runnable fires, later intercepted events return true, so the gesture moves to onTouchEvent,
 * which applies the same cancel rules and consumes everything. setHighlighted stores the state
 * and, on API 21 and later, runs a tint animation.
 */
package com.dradarix.horcrux.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.dradarix.horcrux.R

class MessageContainerView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    companion object {
        /**
         * A fixed distance in pixels, checked on each axis separately; it is not read from
         * ViewConfiguration or scaled by density.
         */
        private val TOUCH_SLOP = 20
    }

    /**
     * Local coordinates of the last DOWN, used as the origin for the slop checks in both touch
     * handlers.
     */
    private var downX = 0
    private var downY = 0
    private var moved: Boolean = false
    private var longPressRunnable: Runnable? = null
    /**
     * Set only by the long-press runnable and cleared on end, cancel or movement;
     * onInterceptTouchEvent returns this value.
     */
    private var longPressTriggered: Boolean = false
    private var longClickListener: LongClickListener? = null
    /**
     * Chooses the start and end colour of the tint animation: green7 when true, white otherwise.
     */
    private var highlighted: Boolean = false


    interface LongClickListener {
        fun onLongPress(x: Int, y: Int)
    }

    /**
     * Builds a two-second animator that goes from the start colour to msg_highlight_normal and
     * back, setting it as the background tint on each frame. ofArgb needs API 21, hence the guard
     * in setHighlighted.
     */
    @TargetApi(21)
    private fun getAlphaAnimator(): ValueAnimator {
        val from: Int
        if (highlighted) {
            from = ContextCompat.getColor(context, R.color.green7)
        } else {
            from = ContextCompat.getColor(context, R.color.white)
        }
        val to = ContextCompat.getColor(context, R.color.msg_highlight_normal)
        val animator = ValueAnimator.ofArgb(from, to, from)
        animator.duration = 2000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val color = ColorStateList.valueOf(value)
            ViewCompat.setBackgroundTintList(this@MessageContainerView, color)
        }
        return animator
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        if (Build.VERSION.SDK_INT >= 21) {
            // A new animator is built and started on every call; nothing here cancels one that is
            // already running.
            getAlphaAnimator().start()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                moved = false
                // The runnable captures the screen position of this DOWN event, so the listener gets
                // the point where the finger first landed, not where it rests when the timeout fires.
                val downRawX = event.rawX.toInt()
                val downRawY = event.rawY.toInt()
                longPressRunnable = Runnable {
                    longPressTriggered = true
                    longClickListener?.onLongPress(downRawX, downRawY)
                }
                // The same runnable reference is later passed to removeCallbacks, so a gesture
                // that ends or moves before the timeout never reaches the listener.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                longPressTriggered = false
                // Clearing the flag here lets the next gesture reach the children again instead of
                // being intercepted.
                removeCallbacks(longPressRunnable)
            }

            MotionEvent.ACTION_MOVE -> if (!moved && Math.abs(downX - x) > TOUCH_SLOP ||
                    Math.abs(downY - y) > TOUCH_SLOP) {
                moved = true
                longPressTriggered = false
                removeCallbacks(longPressRunnable)
            }

            else -> {
            }
        }

        // Once the long press has fired, the gesture is taken over from the children
        return longPressTriggered
    }

    /**
     * Without a listener, the long press still fires and still takes the gesture from the
     * children; it just reports to no one.
     */
    fun setLongClickListener(longClickListener: LongClickListener) {
        this.longClickListener = longClickListener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                longPressTriggered = false
                removeCallbacks(longPressRunnable)
            }
            MotionEvent.ACTION_MOVE -> if (!moved && Math.abs(downX - event.x) > TOUCH_SLOP ||
                    Math.abs(downY - event.y) > TOUCH_SLOP) {
                moved = true
                longPressTriggered = false
                removeCallbacks(longPressRunnable)
            }
            else -> {
            }
        }

        // Returning true keeps this view as the target for the rest of the gesture, so UP and
        // CANCEL still arrive and reset the long-press state.
        return true
    }
}
