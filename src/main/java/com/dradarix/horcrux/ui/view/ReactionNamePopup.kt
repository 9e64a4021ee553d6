/*
 * Shows the joined names in a padded text view on a white background, as a wrap-sized popup that
 * closes on an outside tap. showNames moves it up from the drop-down position by twice the anchor
 * height, so a popup no taller than the anchor sits just above it.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.dradarix.horcrux.R

/**
 * A small popup over a reaction listing who reacted with it.
 */
class ReactionNamePopup(context: Context) : PopupWindow(context) {

    private val text = TextView(context)

    init {
        text.setPadding(24, 12, 24, 12)
        contentView = text
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white))
    }

    fun showNames(anchor: View, names: List<String>) {
        text.text = names.joinToString(", ")
        showAsDropDown(anchor, 0, -anchor.height * 2)
    }
}
