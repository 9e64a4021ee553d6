/*
 * Asks the input method manager to show the keyboard for the given EditText with SHOW_FORCED. It
 * then issues a forced toggle that hides only implicitly shown input, and completes without
 * waiting for the keyboard to appear.
 */
package com.dradarix.horcrux.ui.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class ShowInputTask(private val context: Context, private val editText: EditText) : CompletableOnSubscribe {
    override fun subscribe(it: CompletableEmitter) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        it.onComplete()
    }
}
