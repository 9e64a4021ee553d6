/*
 * Keeps at most one floating window. showPip first removes any earlier one through hidePip, wraps
 * the content in a FrameLayout tagged with the member's uid, adds it at the top end corner and
 * stores it in pipView, which is what hidePip later removes. A tap on the window runs the callback
 * last given to setDismissCallback, looked up at tap time, so it can be set after showing.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.dradarix.horcrux.data.personal.model.MeetingMember

/**
 * The floating picture-in-picture window of a call, drawn over other apps. Drawing over other
 * apps needs the overlay permission; without it the user is sent to the system setting
 * (request code 100).
 */
object PipManager {

    private var pipView: View? = null
    private var dismissCallback: (() -> Unit)? = null

    fun checkPermissionAndShow(context: Context, onGranted: () -> Unit = {}, onDenied: () -> Unit = {}) {
        // Before API 23 there is no runtime overlay check, so onGranted runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            onGranted()
        } else {
            // Only an Activity can start the settings screen for a result; with any other context
            // no request is made. onDenied runs in both cases, immediately, before the user has
            // answered.
            if (context is Activity) {
                context.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.packageName)), 100)
            }
            onDenied()
        }
    }

    fun showPip(context: Context, content: View, member: MeetingMember) {
        hidePip()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val frame = FrameLayout(context)
        frame.tag = member.uid
        frame.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frame.setOnClickListener { dismissCallback?.invoke() }
        // Width is 120 dp in pixels and height four thirds of it; at density 2 that gives 240 by
        // 320 px.
        val size = (context.resources.displayMetrics.density * 120).toInt()
        // TYPE_APPLICATION_OVERLAY is required from API 26 and TYPE_PHONE is used before it;
        // FLAG_NOT_FOCUSABLE leaves key input to the windows underneath.
        val params = WindowManager.LayoutParams(size, size * 4 / 3,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(frame, params)
        pipView = frame
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun hidePip() {
        pipView?.let {
            (it.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it)
        }
        pipView = null
    }
}
