/*
 * Routes log output through a Timber tree that drops verbose and debug messages unless a resource
 * flag forces them, and lets the user store a log level chosen from a dialog, which getLogLevel
 * later turns into a priority.
 */
package com.dradarix.horcrux.utility

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast
import com.dradarix.horcrux.R
import com.tencent.bugly.crashreport.BuglyLog
import timber.log.Timber

object Logger {

    /**
     * Read once on first use of Logger, so AppContextHolder.init must already have run.
     */
    private val forceDebugLog: Boolean =
        AppContextHolder.applicationContext.resources.getBoolean(R.bool.force_debug_log)

    enum class LogLevel(val value: Int) {
        Verbose(2), Debug(3), Info(4), Warn(5), Error(6), Assert(7)
    }

    class BuglyTree : Timber.Tree() {

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (!Logger.forceDebugLog && (priority == Log.VERBOSE || priority == Log.DEBUG)) {
                return
            }

            // Each message that passes goes to BuglyLog at warn level whatever its priority; a
            // throwable is logged only at error or above, and only its message.
            if (hasEnvironment) {
                BuglyLog.w(tag, message)
                if (t != null && priority >= Log.ERROR) {
                    BuglyLog.e(tag, t.message)
                }
            } else {
                Log.println(priority, tag, message)
            }
        }
    }

    fun showLogLevelDialog(context: Context) {
        val logLevels = enumValues<LogLevel>()
        val logLevelsString = logLevels.map { it.name }
                .toTypedArray()

        val dialog = AlertDialog.Builder(context)
                .setTitle(
                        "current log level: ${UserStorage.getSettings().getLogLevel() ?: "unset"}"
                )
                .setItems(logLevelsString, DialogInterface.OnClickListener { _, i ->
                    UserStorage.getSettings().setLogLevel(logLevelsString[i])
                    Toast.makeText(context, "Log level will take effect after restart", Toast.LENGTH_SHORT).show()
                })
                .create()

        dialog.showDialogSafely()
    }

    /**
     * Maps the stored level name to its number, e.g. "Warn" gives 5, the same as Log.WARN; with
     * nothing stored it falls back by isDev.
     */
    fun getLogLevel() = UserStorage.getSettings().getLogLevel()?.let {
        LogLevel.valueOf(it).value
    } ?: if (isDev) Log.DEBUG else Log.INFO
}
