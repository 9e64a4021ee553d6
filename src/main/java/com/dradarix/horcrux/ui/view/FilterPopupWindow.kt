/*
 * Puts a RecyclerView inflated from view_list_popup_window in a PopupWindow that drops down from
 * the anchor. attachFilter forwards every edited text to the listener, and updateHeight takes a
 * row count and resizes. updateHeight and showAt share the above flag and the current height to
 * compute offsets, so the direction chosen by the last show call persists through later resizes. A
 * row height must be set or measured first, or the height never shrinks.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.TextWatcherHelper

/**
 * A list popup tied to an anchor view, shown above or below it, that follows the text of an
 * EditText and shrinks to the rows it shows (at most maxVisibleItems rows, never taller than
 * windowHeight). A centered popup sits centred on the anchor; otherwise it starts at its left edge.
 */
class FilterPopupWindow @JvmOverloads constructor(
        context: Context,
        listAdapter: RecyclerView.Adapter<*>,
        private val anchorView: View,
        private val windowHeight: Int,
        private val windowWidth: Int,
        private val centered: Boolean = true
) : PopupWindow(context) {

    private var itemHeight = 0
    private var maxVisibleItems = 0
    private var above = false

    interface OnFilterTextChangeListener {
        fun onFilterTextChanged(msg: String)
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_list_popup_window, null)
        contentView.findViewById<RecyclerView>(R.id.rv_popup_window_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        width = windowWidth
        height = windowHeight
    }

    fun attachFilter(editText: EditText, listener: OnFilterTextChangeListener) {
        editText.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                listener.onFilterTextChanged(s.toString())
            }
        })
    }

    fun measureItemHeight(context: Context, layoutId: Int) {
        val item = LayoutInflater.from(context).inflate(layoutId, null)
        // Measured with unspecified specs, so the row gets its natural height regardless of the
        // popup width.
        item.measure(0, 0)
        itemHeight = item.measuredHeight
    }

    fun setItemHeight(height: Int) {
        if (height > 0) itemHeight = height
    }

    fun setMaxVisibleItems(count: Int) {
        if (count > 0) maxVisibleItems = count
    }

    fun showAboveAnchor() = showAt(true)

    fun showBelowAnchor() = showAt(false)

    /**
     * Without a known row height the size stays as it is.
     */
    fun updateHeight(itemCount: Int) {
        if (itemHeight == 0) return
        // A maxVisibleItems of 0 means no row cap. With 48 px rows, a cap of 5, 12 items and
        // windowHeight 200: min(12, 5) = 5 rows, then min(240, 200) = 200 px.
        val rows = if (maxVisibleItems > 0) Math.min(itemCount, maxVisibleItems) else itemCount
        height = Math.min(itemHeight * rows, windowHeight)
        if (isShowing) update(anchorView, offsetX(), offsetY(), windowWidth, height)
    }

    private fun showAt(above: Boolean) {
        this.above = above
        if (isShowing) {
            update(anchorView, offsetX(), offsetY(), windowWidth, height)
        } else {
            showAsDropDown(anchorView, offsetX(), offsetY())
        }
    }

    private fun offsetX() = if (centered) (anchorView.width - windowWidth) / 2 else 0

    /**
     * showAsDropDown places the popup under the anchor, so moving it above means shifting up by
     * its own height plus the anchor's: height 200 and anchor 40 give -240.
     */
    private fun offsetY() = if (above) -(height + anchorView.height) else 0
}
