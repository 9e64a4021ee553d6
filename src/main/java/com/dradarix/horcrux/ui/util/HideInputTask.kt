/*
 * Once subscribed, hides the soft keyboard from the window the given EditText is attached to, then
 * completes right away; SoftInputHelper wraps it in a Completable.
 */
package com.dradarix.horcrux.ui.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class HideInputTask(private val context: Context, private val editText: EditText) : CompletableOnSubscribe {
    override fun subscribe(it: CompletableEmitter) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
        it.onComplete()
    }
}
