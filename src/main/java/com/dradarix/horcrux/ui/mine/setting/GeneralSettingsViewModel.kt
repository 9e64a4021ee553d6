/*
 * Backs the general settings screen through data binding. Getters read the sound, vibration and
 * preview flags from UserStorage and the cache size from CacheManager, while listeners save the
 * flags or open other screens. Each toggle listener calls notifyChange() after saving, which makes
 * the layout re-read every bound getter, not just the one that changed. Clearing the cache runs
 * the disk work in an IO coroutine, then goes back to the main thread to refresh and show a toast.
 * Sign-out asks for confirmation and sends the last push token to the server; on success it hands
 * the team context to TeamManager, and errors go to SimpleRetrofitErrorHandler.
 */
package com.dradarix.horcrux.ui.mine.setting

import android.app.Activity
import android.databinding.BaseObservable
import android.support.v7.app.AlertDialog
import android.text.format.Formatter
import android.view.View
import android.widget.CompoundButton
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.download.CacheManager
import com.dradarix.horcrux.push.Push
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.toast
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.UserStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GeneralSettingsViewModel(private val activity: Activity,
                               private val teamContext: TeamContext) : BaseObservable() {

    private var cacheSizeText = ""

    /**
     * This is a custom getter, so each read builds a new listener that forwards to the activity's
     * back handling.
     */
    val backClickListener: View.OnClickListener
        get() = View.OnClickListener {
            activity.onBackPressed()
        }

    fun isSoundEnabled() = UserStorage.getSettings().getSoundEnabled()

    /**
     * Formats the byte count from CacheManager.totalSize() as a localized string such as "1.5 MB".
     * The value is computed on every read, so a notifyChange() after clearing shows the new size.
     */
    fun getCacheSize() : String {
        return Formatter.formatFileSize(activity, CacheManager.totalSize())
    }

    /**
     * The switch state is saved before notifyChange(), so isSoundEnabled() returns the new value
     * when the bindings re-read it.
     */
    val soundListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        UserStorage.getSettings().setSoundEnabled(isChecked)
        notifyChange()
    }

    fun isVibrationEnabled() = UserStorage.getSettings().getVibration()

    val vibrationListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        UserStorage.getSettings().setVibration(isChecked)
        notifyChange()
    }

    fun isPreviewEnabled() = UserStorage.getSettings().getPreviewEnabled()

    val previewListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        UserStorage.getSettings().setPreviewEnabled(isChecked)
        notifyChange()
    }

    val changePasswordClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openChangePassword(activity)
    }

    val clearCacheListener: View.OnClickListener = View.OnClickListener {
        // Launching on Dispatchers.Main keeps notifyChange() and the toast on the UI thread, while
        // await() suspends instead of blocking that thread.
        GlobalScope.launch(Dispatchers.Main) {
            delay(0)
            // The cache size is refreshed only after the clearing job has finished, so the screen
            // shows the emptied cache. An exception thrown by clearAll() is rethrown here, and
            // then the toast is skipped.
            clearCacheAsync().await()
            notifyChange()
            activity.toast(R.string.successful_operation)
        }
    }

    val signOutListener: View.OnClickListener = View.OnClickListener {
        showSignOutDialog()
    }

    val languageClickListener: View.OnClickListener = View.OnClickListener {
        openLanguageSettings()
    }

    val textSizeClickListener: View.OnClickListener = View.OnClickListener {
        IntentLauncher.openTextSize(activity)
    }

    /**
     * The returned Deferred completes when clearAll() returns.
     */
    private fun clearCacheAsync(): Deferred<Unit> {
        // Runs on the IO dispatcher so that clearAll() does its disk work off the main thread,
        // not inline in the click handler.
        return GlobalScope.async(Dispatchers.IO) {
            delay(0)
            CacheManager.clearAll()
        }
    }

    private fun openLanguageSettings() {
        IntentLauncher.openChangeLanguage(activity)
    }

    /**
     * Only the positive button contacts the server. The team is signed out only inside the success
     * callback, so a failed request leaves the team signed in and just reports the error.
     */
    private fun showSignOutDialog() {
        val alertDialog = AlertDialog.Builder(activity, R.style.GreenDialog)
                .setTitle(R.string.signout_confirm)
                .setMessage(R.string.signout_confirm_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    val token = Push.getLastSuccessToken()
                    teamContext.snitchClient.pensieve.signout(token)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // observeOn above moves this callback to the main thread, so
                                // TeamManager is called on the UI thread.
                                TeamManager.signOutTeam(teamContext)
                            }, { SimpleRetrofitErrorHandler.simpleHandler(it) })
                }
                .setNegativeButton(R.string.no, { dialog, _ -> dialog.dismiss() })
                .create()

        alertDialog.showDialogSafely()
    }

}
