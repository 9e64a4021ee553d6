/*
 * Toggles the wrapped CheckBox whenever the view it is attached to is clicked.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.view.View
import android.widget.CheckBox

internal class CheckBoxClickListener(private val checkBox: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        checkBox.isChecked = !checkBox.isChecked
    }
}
