/*
 * Shared helpers for casts, null guards, toasts, dialogs, permission requests, do-not-disturb
 * checks and view visibility. Toasts and dialogs are launched in GlobalScope on the main
 * dispatcher, so any thread can call them. The permission helper ends in success or, after a
 * denial, in a dialog that leads to failure.
 */
package com.dradarix.horcrux.utility

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.annotation.IntRange
import android.support.annotation.StringRes
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.nagini.utils.TimeFormatter
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
fun <E> castOrDefault(obj: Any?, toClazz: Class<E>, defaultValue: E? = null): E? {

    // A null obj returns null even when defaultValue is given; only a non-null value of the wrong
    // type gets the default.
    if (obj == null) {
        if (defaultValue != null) {
            Timber.w("try to cast null obj with default value")
        }
        return null
    }

    return if (toClazz.isInstance(obj)) {
        obj as E
    } else {
        defaultValue
    }
}

fun <E> Any?.castOrNull(toClazz: Class<E>) = castOrDefault(this, toClazz)

inline fun <T1, T2, E> runIfBothNotNull(A: T1?, B: T2?, block: (T1, T2) -> E) {
    // The block runs only when both are non-null, and nothing is returned either way, so the
    // block's result is dropped.
    if (A == null || B == null) return

    block(A, B)
}

fun Context.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) = GlobalScope.launch(Dispatchers.Main) {
    // delay(0) yields, so the toast is shown on a later pass of the main thread even when called
    // from it.
    delay(0)
    Toast.makeText(this@showToast, text, duration).show()
}

fun Context.showToastResource(@StringRes resId: Int, @IntRange(from = 0, to = 1) duration: Int = Toast.LENGTH_SHORT) = GlobalScope.launch(Dispatchers.Main) {
    delay(0)
    Toast.makeText(this@showToastResource, resId, duration).show()
}

fun Activity.requestPermissions(
    permission: Array<String>,
    success: () -> Unit,
    failure: (() -> Unit)? = null
) {
    RxPermissions(this)
        .request(*permission)
        .subscribe(
            { granted: Boolean ->
                if (granted) {
                    success()
                } else {
                    // On refusal, OK opens this app's details screen and Cancel finishes the
                    // activity; both then call failure.
                    AlertDialog.Builder(this, R.style.GreenDialog)
                        .setTitle(R.string.request)
                        .setMessage(R.string.permissions_not_granted)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                            dialog.dismiss()
                            failure?.invoke()
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                            finish()
                            failure?.invoke()
                        }
                        .create()
                        .show()
                }
            },
            {
                // Errors from the permission stream are logged and reported as failure.
                Timber.d(it)
                failure?.invoke()
            }
        )

}

fun isDoNotDisturbActive(dnd: DND): Boolean {
    val start = dnd.start
    val end = dnd.end

    // Manual mode wins; otherwise DND is on only when the schedule is enabled and
    // TimeFormatter.isInTimeRange(start, end) holds.
    val scheduleDND = if (!dnd.scheduleEnabled) {
        false
    } else {
        TimeFormatter.isInTimeRange(start, end)
    }

    return if (dnd.manualEnabled) {
        true
    } else {
        scheduleDND
    }
}

inline fun Dialog.showDialogSafely() {
    val showDialog = {
        GlobalScope.launch(Dispatchers.Main) {
            delay(0)
            // isShowing is read when the coroutine runs, so repeated calls made before the dialog
            // appears display it only once.
            if (!isShowing)
                show()
        }
    }
    // A dialog whose context is a finishing or destroyed activity is logged and not shown; other
    // contexts always schedule the show.
    when (context) {
        is Activity -> {
            (context as Activity).let { activity ->
                if (activity.isFinishing || activity.isDestroyed) {
                    Timber.e("Can't show dialog,because activity is dead!")
                    return
                }
                showDialog()
            }
        }
        else -> {
            showDialog()
        }
    }
}

inline fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they take no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Shows the message in a dialog with an OK button.
 */
fun Context.dialog(@StringRes resId: Int) {
    AlertDialog.Builder(this)
        .setMessage(resId)
        .setPositiveButton(R.string.ok, null)
        .create()
        .showDialogSafely()
}
