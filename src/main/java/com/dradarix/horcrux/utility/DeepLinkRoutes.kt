/*
 * Builds one global UriRouter on the current environment's scheme and registers deep-link paths on
 * it. Each handler gets the activity, an unused second argument and the matched path values, and
 * reports whether it handled the link. Four of the seven routes refuse the link when no team
 * context is active; send_log, view_log and tweak_log_level work without one.
 */
package com.dradarix.horcrux.utility

import android.content.Intent
import com.dradarix.horcrux.base.coordinator.UriRouter
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.util.IntentLauncher

/**
 * Created on first access to this file's class, reading Environment.env.scheme only at that
 * moment.
 */
val routes = UriRouter(Environment.env.scheme)

/**
 * Registers the app's deep link routes on this router.
 */
fun UriRouter.registerRoutes() {

    // The ":id" segment is passed as values["id"]. The route returns false when there is no team,
    // no shared realm, or no member with that id, and otherwise opens the member's profile by its
    // vchannelId.
    map("/profile/member/:id") { activity, _, values ->
        val teamContext = TeamContext.current() ?: return@map false
        val realm = teamContext.sharedMainRealm ?: return@map false

        val member = MemberHelper.getMemberById(realm, values["id"])
        if (member != null) {
            IntentLauncher.openMemberProfile(activity, member.vchannelId)
            return@map true
        } else {
            return@map false
        }
    }

    registerUtilRoutes(this)

    // The team context is used only as a guard, and the handler returns whatever the launcher call
    // returns.
    map("/dashboard/requests") { activity, _, _ ->
        val teamContext = TeamContext.current() ?: return@map false
        IntentLauncher.openJoinRequests(activity)
    }

    map("/feedback") { activity, _, _ ->
        val teamContext = TeamContext.current() ?: return@map false
        IntentLauncher.openFeedback(activity)
    }
}

private fun registerUtilRoutes(router: UriRouter) {
    router.map("/util/send_log") { activity, _, _ ->
        FileOpener.sendLog(activity)
        return@map true
    }

    router.map("/util/view_log") { activity, _, _ ->
        FileOpener.viewLog(activity)
        return@map true
    }

    router.map("/util/force_sync") { activity, _, _ ->
        val teamContext = TeamContext.current() ?: return@map false
        // Home is started before the sync is requested, so the user lands there while it runs.
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        teamContext.connectionManager.forceSync()
        return@map true
    }

    router.map("/util/tweak_log_level") { activity, _, _ ->
        Logger.showLogLevelDialog(activity)
        return@map true
    }
}
