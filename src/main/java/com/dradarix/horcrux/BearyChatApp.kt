/*
 * Application class that runs the app's startup initializers only in the process named
 * com.dradarix.horcrux. isMainProcess finds the current pid among the running app processes and
 * compares that entry's name; onCreate calls the four init steps in a fixed order.
 */
package com.dradarix.horcrux

import android.app.ActivityManager
import android.content.Context
import android.support.multidex.MultiDexApplication
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.AppInitializer
import com.dradarix.horcrux.utility.Config

open class BearyChatApp : MultiDexApplication() {

    companion object {

        fun isMainProcess(context: Context): Boolean {
            val pid = android.os.Process.myPid()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // If no entry has this pid, processInfo is null and the method returns false.
            val processInfo = activityManager.runningAppProcesses.firstOrNull { it.pid == pid }
            // The literal goes on the left so a null name compares as false instead of throwing.
            return "com.dradarix.horcrux" == processInfo?.processName
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Other processes of the app skip the initialization
        if (isMainProcess(this)) {
            AppContextHolder.init(this)
            Config.init(this)
            AppConfig.initialize(this)
            AppInitializer.init(this)
        }
    }
}
