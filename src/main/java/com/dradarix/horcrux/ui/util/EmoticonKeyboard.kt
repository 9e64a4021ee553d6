/*
 * Coordinates a chat input's soft keyboard with an emoticon panel that takes the keyboard's place,
 * so that switching between them does not make the content area above jump. A caller builds it
 * with create and the setters. The setters fill lateinit views that the other methods read, so
 * they must all run before those methods are used. Each switch pins the content view to its
 * current pixel height with weight 0, swaps the panel and the keyboard, and after a delay gives
 * the content view its weight back. The last measured keyboard height is saved in settings, so the
 * panel can match it even when the keyboard is closed.
 */
package com.dradarix.horcrux.ui.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.utility.AppContextHolder as AppConfig
import com.dradarix.horcrux.utility.DisplayUtils
import com.dradarix.horcrux.utility.UserStorage
import timber.log.Timber
import java.lang.ref.WeakReference

class EmoticonKeyboard private constructor(activity: Activity) {
    /**
     * Held weakly so this helper does not keep the activity alive; once the activity is gone, the
     * keyboard and navigation bar measurements return 0.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Holds the last positive keyboard height under "soft_input_height", which displayPanel reads
     * back.
     */
    private val preferences = UserStorage.getSettings()

    private lateinit var mEditText: EditText
    private lateinit var mContentView: View
    private lateinit var mEmoticonPanel: View
    private lateinit var emotionButton: ImageButton

    companion object Builder {
        /**
         * This is the only way to construct the class; every setter returns the instance, so the
         * calls can be chained.
         */
        fun create(activity: Activity): EmoticonKeyboard {
            return EmoticonKeyboard(activity)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setEditText(editText: EditText): EmoticonKeyboard {
        mEditText = editText
        mEditText.requestFocus()
        // While the panel is up, a tap that ends on the field swaps back to the keyboard.
        // Returning false still lets the EditText handle the touch as usual. The listener reads
        // mEmoticonPanel, so setEmoticonPanel must have run before the first tap.
        mEditText.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP && mEmoticonPanel.isShown) {
                freezeContentHeight()
                hideEmoticonPanel(true)
                // Together with the 200 ms post inside restoreContentWeight, the weight comes back
                // about 400 ms after the tap.
                mEditText.postDelayed({
                    restoreContentWeight()
                }, 200)
            }
            false
        }
        return this
    }

    fun setEmotionButton(emotionBtn: ImageButton): EmoticonKeyboard {
        emotionButton = emotionBtn
        emotionButton.setOnClickListener {
            if (mEmoticonPanel.isShown) {
                hideEmoticonAndKeepKeyboard()
            } else {
                showEmoticonPanel()
            }
        }
        return this
    }

    /**
     * Unlike setEmotionButton, this attaches no click listener, so the caller must call toggle
     * itself; the button is still needed for the icon updates.
     */
    fun setEmotionButtonView(button: ImageButton): EmoticonKeyboard {
        emotionButton = button
        return this
    }

    fun setContentView(contentView: View): EmoticonKeyboard {
        mContentView = contentView
        return this
    }

    fun setEmoticonPanel(emotionView: View): EmoticonKeyboard {
        mEmoticonPanel = emotionView
        return this
    }

    fun toggle() {
        if (mEmoticonPanel.isShown) {
            hideEmoticonAndKeepKeyboard()
        } else {
            showEmoticonPanel()
        }
    }

    fun hideEmoticonAndKeepKeyboard() {
        updateEmotionIcon(false)
        freezeContentHeight()
        hideEmoticonPanel(true)
        restoreContentWeight()
    }

    fun showEmoticonPanel() {
        updateEmotionIcon(true)
        // Freezing only matters when the keyboard currently takes up the space; with the keyboard
        // closed, the panel just appears below the content.
        if (isKeyboardOpen()) {
            freezeContentHeight()
            displayPanel()
            restoreContentWeight()
        } else {
            displayPanel()
        }
    }

    private fun updateEmotionIcon(open: Boolean) {
        if (open) {
            emotionButton.setImageResource(R.drawable.ic_input_keyboard)
        } else {
            emotionButton.setImageResource(R.drawable.ic_input_emoji)
        }
    }

    /**
     * Reads mEditText through hideKeyboard, so setEditText must be called first.
     */
    fun resetInputMode(): EmoticonKeyboard {
        activityRef.get()?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        hideKeyboard()
        return this
    }

    private fun hideKeyboard() {
        SoftInputHelper.hideSoftInput(AppConfig.applicationContext, mEditText)
    }

    private fun showKeyboard() {
        mEditText.requestFocus()
        SoftInputHelper.showSoftInput(AppConfig.applicationContext, mEditText)
    }

    fun hideEmoticonAndKeyboard() {
        updateEmotionIcon(false)
        hideEmoticonPanel(false)
        hideKeyboard()
    }

    /**
     * Returns true when the back press was used up. First it closes the panel without reopening
     * the keyboard; otherwise it hides an open keyboard. Only when neither is showing does it
     * reset the icon and return false.
     */
    fun handleBackPressed(): Boolean {
        if (mEmoticonPanel.isShown) {
            hideEmoticonPanel(false)
            return true
        } else if (isKeyboardOpen()) {
            hideKeyboard()
            return true
        }
        updateEmotionIcon(false)
        return false
    }

    private fun displayPanel() {
        var height = measureKeyboardHeight()
        // A height of zero means the keyboard is closed, so the last saved height is used instead.
        if (height == 0) {
            val activity = activityRef.get()
            // For example, a 2000 px screen gives 800 px when no height has been saved yet.
            val defaultHeight = if (activity != null) (DisplayUtils.getScreenHeight(activity) * 0.4).toInt() else 400
            height = preferences.getInt("soft_input_height", defaultHeight)
        }
        // The keyboard is hidden and the panel gets the keyboard's height, so the panel fills the
        // space the keyboard left.
        hideKeyboard()
        mEmoticonPanel.layoutParams.height = height
        mEmoticonPanel.visibility = View.VISIBLE
    }

    private fun hideEmoticonPanel(showKeyboard: Boolean) {
        if (mEmoticonPanel.isShown) {
            mEmoticonPanel.visibility = View.GONE

            if (showKeyboard) {
                showKeyboard()
            }
        }
    }

    /**
     * The cast needs the content view to sit in a LinearLayout, or it throws ClassCastException.
     * Pinning the height with weight 0 keeps the content's size fixed while the space below it
     * changes.
     */
    private fun freezeContentHeight() {
        mContentView.layoutParams.apply {
            (this as LinearLayout.LayoutParams).height = mContentView.height
            weight = 0f
        }
    }

    private fun restoreContentWeight() {
        // The delay lets the panel and keyboard swap settle before the content view may stretch
        // again.
        mEditText.postDelayed({
            mContentView.layoutParams.apply {
                (this as LinearLayout.LayoutParams).weight = 1f
            }
        }, 200)
    }

    /**
     * This also saves the height through measureKeyboardHeight.
     */
    private fun isKeyboardOpen(): Boolean {
        return measureKeyboardHeight() != 0
    }

    private fun measureKeyboardHeight(): Int {
        val displayFrame = Rect()
        val activity = activityRef.get() ?: return 0

        activity.window.decorView.getWindowVisibleDisplayFrame(displayFrame)
        // For example, a root height of 2340, a visible frame bottom of 1400 and a 130 px
        // navigation bar give 2340 - 1400 - 130 = 810 px of keyboard.
        var height = activity.window.decorView.rootView.height - displayFrame.bottom
        // The navigation bar is not part of the keyboard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            height -= getNavigationBarHeight()
        }

        // A negative value is reported as 0, which means the keyboard is treated as closed.
        if (height < 0) {
            Timber.w("EmotionKeyboard--Warning: value of softInputHeight is below zero!")
            Timber.w("may be full screen phone")
            return 0
        }

        // Zero is never saved, so a closed keyboard keeps the last real height in settings.
        if (height > 0) {
            preferences.putInt("soft_input_height", height)
        }

        return height
    }

    @TargetApi(17)
    private fun getNavigationBarHeight(): Int {
        val metrics = DisplayMetrics()
        val activity = activityRef.get() ?: return 0

        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        // For example, a real height of 2340 and a usable height of 2210 give 130; equal heights
        // give 0. getRealMetrics needs API 17, which matches the TargetApi annotation.
        val usableHeight = metrics.heightPixels
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels
        if (realHeight > usableHeight) {
            return realHeight - usableHeight
        } else {
            return 0
        }
    }
}
