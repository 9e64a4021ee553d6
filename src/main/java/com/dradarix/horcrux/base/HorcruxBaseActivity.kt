/*
 * Counts started activities of every subclass through one counter in the companion object, so the
 * count is shared app-wide. onStart increments the counter and onStop decrements it, and each then
 * tests it: reaching 1 broadcasts action_horcrux_app_show and falling to zero or below broadcasts
 * action_horcrux_app_hide. The base context is also wrapped by LocaleManager, and a back press
 * that throws IllegalStateException ends the activity through the transition finish instead.
 */
package com.dradarix.horcrux.base

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.dradarix.horcrux.base.locale.LocaleManager

abstract class HorcruxBaseActivity : AppCompatActivity() {

    private var apiCallbacks: Boolean = false

    override fun onStart() {
        super.onStart()
        HorcruxBaseActivity.increment()
        // Tested after the increment, so it holds only when this start moved the count from 0 to
        // 1; starting a second activity makes it 2 and sends nothing.
        if (HorcruxBaseActivity.isFirstActivity) {
            sendBroadcast(Intent("action_horcrux_app_show"))
        }
    }

    override fun onResume() {
        super.onResume()
        this.apiCallbacks = true
    }

    override fun onPause() {
        super.onPause()
        this.apiCallbacks = false
    }

    override fun onStop() {
        super.onStop()
        HorcruxBaseActivity.decrement()
        // Moving between two of these activities sends no hide broadcast as long as the next one's
        // onStart runs before this onStop, because the count stays at 1 or more.
        if (HorcruxBaseActivity.isAppHidden) {
            sendBroadcast(Intent("action_horcrux_app_hide"))
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(if (newBase != null) LocaleManager.wrapContext(newBase) else newBase)
    }

    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            supportFinishAfterTransition()
        }
    }

    companion object {

        /**
         * Shared by every instance of every subclass; count reads and writes only through this
         * field.
         */
        private var startedCount: Int = 0
            get() = field

        val isAppHidden: Boolean
            get() = this.count <= 0

        val isFirstActivity: Boolean
            get() = this.count == 1

        private var count: Int
            get() = startedCount
            set(value) {
                startedCount = value
            }

        /**
         * Should be called on Activity.onStart
         */
        private fun increment() {
            ++count
        }

        /**
         * Should be called on Activity.onStop
         */
        private fun decrement() {
            --count
        }
    }
}
