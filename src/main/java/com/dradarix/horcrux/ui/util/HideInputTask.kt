package com.dradarix.horcrux.ui.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import io.reactivex.b_2
import io.reactivex.d_2

/**
 * Uses the EditText's window token; if the view is detached the token is null and nothing is
 * hidden.
 */
internal class HideInputTask(private val context: Context, private val editText: EditText) : d_2 {
    override fun a(it: b_2) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
