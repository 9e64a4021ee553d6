/*
 * Tracks the connection status and schedules reconnect attempts by posting reconnectRunnable on a
 * Handler. The network receiver reacts to connectivity broadcasts. When the network is gone it
 * marks the status NO_CONNECTION. When the network is back while the status is still
 * NO_CONNECTION, it calls resetReconnect, which reaches scheduleReconnect with zero delay. The
 * lateinit fields must be assigned before either reconnect method runs, or Kotlin throws on
 * access.
 */
package com.dradarix.horcrux.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.log.Log
import com.dradarix.nagini.utils.NetworkUtils
import kotlin.properties.Delegates

class ConnectionManager {

    enum class Status {
        AUTHING,        //正在验证
        CONNECTING,     //正在连接
        CONNECTED,      //已连接
        DISCONNECT,     //已断开
        NO_CONNECTION   //网络错误
    }

    /**
     * Starts at NO_CONNECTION, so the first broadcast that finds a usable network triggers
     * resetReconnect.
     */
    var status: Status by Delegates.observable(Status.NO_CONNECTION) { _, _, _ -> }

    private lateinit var syncManager: UserContext
    private lateinit var context: Context
    private lateinit var handler: Handler
    private var failureCount: Int = 0
    private lateinit var reconnectRunnable: Runnable
    private var reconnectDelay: Long = 0

    private val networkReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Log.warn("receive network change broadcast: " + intent.action)

            if (!NetworkUtils.isNetworkAvailable(context)) {
                Log.error("connectivity not connected!")
                updateStatusIfOnline(Status.NO_CONNECTION)
                return
            }

            if (status == Status.NO_CONNECTION) {
                resetReconnect()
            }
        }
    }

    /**
     * Only moves away from a status other than NO_CONNECTION. For example, CONNECTED becomes
     * NO_CONNECTION, but a NO_CONNECTION status is left unchanged.
     */
    private fun updateStatusIfOnline(statusIn: Status) {
        if (status != Status.NO_CONNECTION) {
            status = statusIn
        }
    }

    companion object

    fun scheduleReconnect(delay: Long) {
        Log.warn("reconnect with delay: $delay ms")

        // When offline, nothing is posted and the status is forced to NO_CONNECTION. The
        // receiver's next available-network broadcast then restarts the cycle.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.warn("no connection! reconnect canceled")
            reconnectDelay = 1000
            status = Status.NO_CONNECTION
            return
        }

        // Removing before posting keeps at most one pending reconnectRunnable from this method.
        handler.removeCallbacks(reconnectRunnable)
        handler.postDelayed(reconnectRunnable, delay)
    }

    fun resetReconnect() {
        // Applies from the sixth failure onward. Resetting the last synced version to 0 makes the
        // next sync start over.
        if (failureCount > 5) {
            Log.error("Reset to sync next time after failed $failureCount times and trigger manually")
            syncManager.getPreferences().setLastSyncedVersion(0)
        }

        scheduleReconnect(0)
        reconnectDelay = 1000
    }


}
