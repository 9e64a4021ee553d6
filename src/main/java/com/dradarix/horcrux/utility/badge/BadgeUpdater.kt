package com.dradarix.horcrux.utility.badge

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object BadgeUpdater {

    /**
     * Sets the launcher badge number carried by a notification about to be posted: the app's
     * notifications still shown plus this one.
     */
    fun updateBadge(context: Context, notification: Notification) {
        val shown = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.size
        } else 0
        notification.number = shown + 1
    }
}
