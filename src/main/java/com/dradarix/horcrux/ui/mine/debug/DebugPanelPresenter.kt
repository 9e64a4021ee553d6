/*
 * Backs a data-bound debug panel whose handlers act on the current TeamContext, the stored user
 * settings and the team's network client. Most actions run at once; light sync and host switching
 * go through Rx requests on snitchClient.pensieve, and their errors go to
 * SimpleRetrofitErrorHandler.simpleHandler. Host switching runs from the chooser dialog to
 * signOutAndSwitchHost, which shows a progress dialog and signs out. LogoutOnResponse then sets
 * the environment host, clears the subdomain and logs the team out. The companion's two hosts are
 * compared by the chooser and assigned by that consumer.
 */
package com.dradarix.horcrux.ui.mine.debug

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.DBQueryHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.databinding.DebugFragmentBinding
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.net.snitch.LightSyncRequestBody
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.push.Push
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.AppUpdater
import com.dradarix.horcrux.utility.routes
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.isDev
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class DebugPanelPresenter(activity: Activity, binding: DebugFragmentBinding) :
        ActivityItemHolder<DebugFragmentBinding>(activity, binding) {

    /**
     * The nested private classes can call these private functions, so the chooser and
     * LogoutOnResponse read the same host values.
     */
    companion object {
        private val PROD_HOST = "app.example"
        private val STAGE_HOST = "stage.app.example"

        private fun readProdHost() = PROD_HOST

        private fun readStageHost() = STAGE_HOST
    }

    fun isSwipeBackEnabled(): Boolean = false

    /**
     * The debug options are visible only while isDev is true.
     */
    fun isDebugOptionsVisible(): Boolean = isDev

    fun getBackClickListener(): View.OnClickListener {
        return View.OnClickListener { activity.onBackPressed() }
    }

    fun logTestMessage() {
        timber.log.Timber.d("something")
    }

    fun forceSync() {
        // The !! throws when there is no current team, whereas the other team actions below do
        // nothing in that case.
        TeamContext.current()!!.connectionManager.forceSync()
    }

    fun enableDebugLog() {
        FileOpener.enable(activity)
    }

    fun disableDebugLog() {
        FileOpener.disable(activity)
    }

    fun checkUpdate() {
        AppUpdater.checkUpdate(activity, false)
    }

    fun openTweakLogLevel() {
        routes.open(activity, Uri.parse("${Environment.env.scheme}:///util/tweak_log_level"))
    }

    fun deleteAllMessages() {
        // With no current team nothing is deleted; use closes the realm after deletion, even if
        // the deletion throws.
        TeamContext.current()?.let { context ->
            context.realmInstance().use { realm ->
                MsgHelper.deleteAllMsgs(realm)
            }
        }
    }

    fun lightSync() {
        TeamContext.current()?.let { context ->
            val topics = listOf("event", "user", "vchannel")
            // The sync resumes from the last stored event timestamp; the second field is left
            // null.
            val event = LightSyncRequestBody.Event(context.storage.getLastEventTs(), null)
            // Asks for up to 20 messages, keyed on the largest message timestamp found in the
            // shared main realm.
            val latestMessage = LightSyncRequestBody.LatestMessage(
                    DBQueryHelper.largestMessageTsInDB(context.sharedMainRealm), 20)
            // There is no observeOn here, so the response is logged on whichever thread the
            // request emits on.
            context.snitchClient
                    .pensieve
                    .lightSync(LightSyncRequestBody(topics, event, latestMessage))
                    .subscribe(LogResponseConsumer, SimpleRetrofitErrorHandler::simpleHandler)
        }
    }

    fun showHostChooser() {
        val hosts = arrayOf("dev", "stage")
        // The first entry is preselected only when the current custom host is the production host
        val hostIndex = if (UserStorage.getSettings().getCustomHost() == readProdHost()) 0 else 1
        AlertDialog.Builder(activity)
                .setTitle("用于临时测试，只会更改当前的host地址，完全替换需要安装相应版本。")
                .setSingleChoiceItems(hosts, hostIndex) { di, i ->
                    signOutAndSwitchHost(i)
                    di.dismiss()
                }
                .show()
    }

    fun toggleWatermark() {
        // Reads the stored flag, then writes its inverse; the next line reads it back to build the
        // message.
        UserStorage.getSettings().setWatermark(!UserStorage.getSettings().getWatermark())
        val onOff = if (UserStorage.getSettings().getWatermark()) "Open" else "Close"
        Toast.makeText(activity, "Watermark is $onOff, effective after restart", Toast.LENGTH_SHORT).show()
    }

    // Signs out of the current team, then switches the API host and logs the team out locally
    private fun signOutAndSwitchHost(hostIndex: Int) {
        // With no current team the call does nothing: no dialog is shown and the host stays
        // unchanged.
        val currentContext = TeamContext.current()
        if (currentContext != null) {
            val settings = UserStorage.getSettings()
            val progressDialog = ProgressDialog(activity)
            progressDialog.setMessage("Progressing...")
            // The dialog cannot be dismissed by touching outside it, so it stays up until the
            // request terminates.
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.showDialogSafely()
            currentContext.snitchClient.pensieve
                    .signout(Push.lastSuccessToken)
                    .doAfterTerminate(DismissDialogAction(progressDialog))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogoutOnResponse(hostIndex, settings, currentContext), SimpleRetrofitErrorHandler::simpleHandler)
        }
    }

    /**
     * Captures the index, the settings and the context as they were when the request was started.
     */
    private class LogoutOnResponse internal constructor(
            private val hostIndex: Int,
            private val settings: UserStorage.Settings,
            private val context: TeamContext
    ) : Consumer<SnitchResponseModel.Response> {

        override fun accept(response: SnitchResponseModel.Response?) {
            onLogoutResponse(response)
        }

        /**
         * The response body is ignored. The host is set first, then the subdomain is cleared, and
         * only then is the team logged out.
         */
        private fun onLogoutResponse(response: SnitchResponseModel.Response?) {
            Environment.env.host = if (hostIndex == 0) readProdHost() else readStageHost()
            settings.setSubdomain(null)
            TeamManager.logout(context, true)
        }
    }

    private class DismissDialogAction internal constructor(private val dialog: ProgressDialog) : Action {

        override fun run() {
            dialog.dismiss()
        }
    }

    /**
     * A stateless singleton, reused by every lightSync call.
     */
    private object LogResponseConsumer : Consumer<SnitchResponseModel.LightSyncResponse> {
        override fun accept(response: SnitchResponseModel.LightSyncResponse?) {
            onLightSyncResponse(response)
        }

        private fun onLightSyncResponse(response: SnitchResponseModel.LightSyncResponse?) {
            // Concatenating with "" yields the string "null" when the response is null.
            timber.log.Timber.d("" + response)
        }
    }
}
