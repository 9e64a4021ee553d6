/*
 * Registers deep-link routes on the router. Each handler gets the calling activity and the path's
 * placeholder values, then starts a screen or runs a utility action. It returns true when it
 * handled the route and false otherwise. register adds the profile route first, then the utility
 * routes, then the dashboard and feedback routes.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.base.coordinator.UriRouter as Coordinator
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.ui.mine.feedback.FeedbackActivity
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.util.ActivityUtil

import android.content.Intent

val coordinator = routes

fun Coordinator.register() {
    // deeplink to a member's profile.
    map("/profile/member/:id") { activity, _, values ->
        TeamContext.current()?.sharedMainRealm?.let {
            MemberHelper.getMemberById(it, values["id"])?.run {
                ActivityUtil.startMemberInfoActivity(activity, vchannelId)
                true
            } ?: false
        } ?: false
    }

    registerUtil()

    map("/dashboard/requests") { activity, _, _ -> activity.startActivity(Intent(activity, JoinRequestsActivity::class.java)); true }
    map("/feedback") { activity, _, _ -> activity.startActivity(Intent(activity, FeedbackActivity::class.java)); true }

}

private fun Coordinator.registerUtil() {
    // The log routes always return true, whatever the helper does.
    map("/util/send_log", handler = { activity, _, _ ->
        FileOpener.sendLog(activity);
        true
    })

    map("/util/view_log", handler = { activity, _, _ ->
        FileOpener.viewLog(activity)
        true
    })

    // Only with a team context does this open the home screen and then force a sync. Otherwise it
    // returns false.
    map("/util/force_sync", handler = { activity, _, _ ->
        TeamContext.current()?.apply {
            activity.startActivity(
                    Intent(activity, HomeActivity::class.java))
            connectionManager.forceSync()
        }?.let { true } ?: false
    })

    map("/util/tweak_log_level", handler = { activity, _, _ ->
        Logger.showLogLevelDialog(activity)
        true
    })

}
