/*
 * An EditText that calls onClickBackListener when a back key event reaches it before the input
 * method, on both press and release, and then still passes the event on.
 */
package com.dradarix.horcrux.ui.teamfile

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class FileCommentEditText(context: Context, attributeSet: AttributeSet) : EditText(context, attributeSet) {
    var onClickBackListener: (() -> Unit)? = null

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBackListener?.invoke()
        }
        return super.dispatchKeyEventPreIme(event)
    }
}
