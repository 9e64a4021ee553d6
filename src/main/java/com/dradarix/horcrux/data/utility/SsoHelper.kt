/*
 * Decides whether to prompt the user about a change in the team's sign-in type, and shows that
 * prompt. alarmUserIfNeed either cancels or queues an UPDATE_TEAM_SSO message holding is_turn_on
 * and type. showSsoTypeChangeDialog takes the same two values. Its confirm button signs out on the
 * server, then logs out of the current team.
 */
package com.dradarix.horcrux.data.utility

import android.app.Activity
import android.support.v7.app.AlertDialog
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.push.Push
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity
import com.dradarix.horcrux.utility.MessageScheduler
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers

object SsoHelper {
    fun alarmUserIfNeed(originalSsoType: String, currentSsoType: String, silent: Boolean) {
        // A silent update or an unchanged type stops any pending prompt, so no prompt data is
        // carried.
        if (silent || originalSsoType == currentSsoType) {
            MessageScheduler.cancel(MessageType.UPDATE_TEAM_SSO)
        } else {
            // True only when leaving "account": "account" to "x" gives true, while "x" to
            // "account" or "x" to "y" gives false.
            val isTurnOn = (originalSsoType == "account" && currentSsoType != "account")
            // The map keys carry the same two values that showSsoTypeChangeDialog takes as
            // isTurnOn and type.
            MessageScheduler.scheduleEvent(
                MessageType.UPDATE_TEAM_SSO,
                mapOf("is_turn_on" to isTurnOn, "type" to currentSsoType),
                1800L
            )
        }
    }

    fun showSsoTypeChangeDialog(activity: Activity, isTurnOn: Boolean, type: String) {
        val onOrOff =
            activity.getString(
                when (isTurnOn) {
                    true -> R.string.turn_on_account
                    else -> R.string.turn_off_account
                }
            )
        // The on/off phrase and the upper-cased type fill the hint's two format arguments.
        val hint = activity.getString(R.string.turn_account_hint, onOrOff, type.toUpperCase())
        val dialog = AlertDialog.Builder(activity, R.style.GreenDialog)
            .setTitle(
                when (isTurnOn) {
                    true -> R.string.sign_again
                    else -> R.string.reset_password
                }
            )
            .setMessage(hint)
            .setPositiveButton(
                when (isTurnOn) {
                    // The button label matches the title, so a turn-on reads as sign again and a
                    // turn-off as reset password.
                    true -> R.string.sign_again
                    else -> R.string.reset_password
                }
            ) { dialogInterface, _ ->
                MessageScheduler.cancel(MessageType.UPDATE_TEAM_SSO)
                // The queued message is cancelled before any check below. With no current team,
                // the dialog closes and nothing else happens.
                val teamContext = TeamContext.current() ?: run {
                    dialogInterface.dismiss()
                    return@setPositiveButton
                }
                // A missing team name or domain returns without dismissing, so the dialog stays
                // open.
                val name = teamContext.team?.name ?: return@setPositiveButton
                val subdomain = teamContext.team?.domain ?: return@setPositiveButton
                // doFinally dismisses the dialog after success or error. On error, simpleHandler
                // runs and no local logout takes place.
                teamContext.snitchClient.pensieve.signout(Push.getLastSuccessToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { dialogInterface.dismiss() }
                    .subscribe({
                        when (isTurnOn) {
                            true -> TeamManager.logoutCurrentTeam(true)
                            else -> {
                                // Turning off logs out with false, then opens password reset for
                                // this team's name and domain.
                                TeamManager.logoutCurrentTeam(false)
                                ForgotPasswordActivity.start(
                                    activity,
                                    name,
                                    subdomain,
                                    true
                                )
                            }
                        }

                    }, SimpleRetrofitErrorHandler::simpleHandler)
            }
            .setNegativeButton(R.string.remain_later) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
        // Outside taps do not close the dialog, but the back button still can.
        dialog.setCanceledOnTouchOutside(false)
        dialog.showDialogSafely()
    }
}
