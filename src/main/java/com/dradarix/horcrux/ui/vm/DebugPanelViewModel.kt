/*
 * Backs a debug screen whose actions each pass straight to a helper using the current activity:
 * forcing a sync on the current team's connection, sending or viewing logs, checking for updates,
 * and opening the log-level tweak screen through a URI route.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.net.Uri
import android.view.View
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.DebugFragmentBinding as ActivityDebugPanelBinding
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.utility.coordinator
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.UpdateHelper
import timber.log.Timber

class DebugPanelViewModel(activity: Activity, binding: ActivityDebugPanelBinding)
    : BearyViewModel<ActivityDebugPanelBinding>(activity, binding) {

    fun getNavigationOnClickListener(): View.OnClickListener {
        return View.OnClickListener { activity.onBackPressed() }
    }

    fun testSomething() {
        Timber.d("something")
    }

    fun forceSync() {
        // The `!!` throws if no team context is current.
        TeamContext.current()!!.connectionManager.forceSync()
    }

    fun uploadLogs() = FileOpener.sendLog(activity)

    fun viewLogs() = FileOpener.viewLog(activity)

    fun checkUpdates() {
        UpdateHelper.checkUpdate(activity, false)
    }

    fun setLogLevel() {
        // The route is built on the current environment's scheme with an empty authority, so it
        // resolves inside the app's own URI handling.
        coordinator.open(activity,
                Uri.parse("${Environment.env.scheme}:///util/tweak_log_level"))
    }

}
