/*
 * Runs the show and hide tasks as Completables. Each task executes on subscription, in the calling
 * thread; delay only holds back its completion signal by 200 ms.
 */
package com.dradarix.horcrux.ui.util

import android.content.Context
import android.widget.EditText
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

object SoftInputHelper {

    fun showSoftInput(context: Context, editText: EditText) {
        Completable.create(ShowInputTask(context, editText))
            .delay(200, TimeUnit.MILLISECONDS)
            .subscribe()
    }

    fun hideSoftInput(context: Context, editText: EditText) {
        Completable.create(HideInputTask(context, editText))
            .delay(200, TimeUnit.MILLISECONDS)
            .subscribe()
    }
}
