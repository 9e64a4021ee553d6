package com.dradarix.horcrux.ui.util

import android.content.Context
import android.widget.EditText
import io.reactivex.a_2
import java.util.concurrent.TimeUnit

object SoftInputHelper {

    fun showSoftInput(context: Context, editText: EditText) {
        // Runs the task after a 200 ms delay so focus and layout changes settle first.
        a_2.a(ShowInputTask(context, editText))
            .a(200, TimeUnit.MILLISECONDS)
            .c()
    }

    fun hideSoftInput(context: Context, editText: EditText) {
        a_2.a(HideInputTask(context, editText))
            .a(200, TimeUnit.MILLISECONDS)
            .c()
    }
}
