/*
 * Lives only while VideoChatService.session is set: onCreate finishes without one and otherwise
 * binds the service, and the first fragment is shown only once the binding connects, so service
 * and getCallSession are ready for fragments. Fragments drive the screen through public hooks:
 * runDelayed closes it, and the back-press, restart and activity-result slots each hold the last
 * listener registered and are called from the matching activity callbacks. onDestroy cancels
 * pending closes and unbinds.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.dradarix.horcrux.ui.chat.videochat.chatting.ChattingFragment
import com.dradarix.horcrux.ui.chat.videochat.incall.InCallFragment
import com.dradarix.horcrux.ui.util.BearyActivity

/**
 * The call screen. It binds VideoChatService, then shows the incoming call (1) for an invitation,
 * or the call itself (2).
 */
class VideoChatActivity : BearyActivity() {

    /**
     * Assigned only in onServiceConnected; reading it before the binding connects throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: VideoChatService
        private set

    /**
     * The container is built in code, so a generated id gives fragment transactions something to
     * target.
     */
    private val container by lazy { FrameLayout(this).apply { id = View.generateViewId() } }
    private val handler = Handler()
    private var bound = false
    private var backPressedCallback: (() -> Unit)? = null
    private var restoreListener: (() -> Unit)? = null
    private var activityResultListener: ((Int, Int, Intent?) -> Unit)? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as VideoChatService.LocalBinder).service
            bound = true
            // An invitation starts on InCallFragment (index 1); created and joined calls go
            // straight to ChattingFragment.
            showFragment(if (getCallSession().callType == VideoChatLauncher.CALL_INVITED) 1 else 2)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(container)
        if (VideoChatService.session == null) {
            finish()
            return
        }
        bindService(Intent(this, VideoChatService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    fun getCallSession(): VideoChatLauncher = VideoChatService.session!!

    fun showFragment(index: Int) {
        val fragment = if (index == 1) InCallFragment() else ChattingFragment()
        // commitAllowingStateLoss lets the swap through even when the connection arrives after the
        // state has been saved.
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitAllowingStateLoss()
    }

    /**
     * Closes the screen after the delay; a terminated call also ends the meeting of the service.
     */
    fun runDelayed(delay: Long = 1000, terminated: Boolean = true) {
        handler.postDelayed({
            // If the service has disconnected by then, only the screen closes and the meeting is
            // left alone.
            if (terminated && bound) {
                service.stopMeeting()
            }
            finish()
        }, delay)
    }

    fun setBackPressedCallback(callback: () -> Unit) {
        backPressedCallback = callback
    }

    fun setOnRestoreListener(listener: () -> Unit) {
        restoreListener = listener
    }

    fun setActivityResultListener(listener: (Int, Int, Intent?) -> Unit) {
        activityResultListener = listener
    }

    override fun onRestart() {
        super.onRestart()
        restoreListener?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListener?.invoke(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // invoke returns Unit, never null, so a registered callback replaces the default back
        // handling entirely; the default runs only when none is set.
        backPressedCallback?.invoke() ?: super.onBackPressed()
    }

    override fun onDestroy() {
        // Pending runDelayed closes are dropped so none fires after destruction.
        handler.removeCallbacksAndMessages(null)
        if (bound) {
            unbindService(connection)
            bound = false
        }
        super.onDestroy()
    }
}
