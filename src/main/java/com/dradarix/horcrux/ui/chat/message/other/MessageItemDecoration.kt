/*
 * Adds a bottom gap of 10 dp, converted to pixels once at construction, below only the last
 * adapter item of a list.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.utility.DisplayUtils

class MessageItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val offset = DisplayUtils.dpToPx(context, 10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (outRect == null || parent == null || state == null) return
        // The cast expects the list to use a LinearLayoutManager; any other manager makes it
        // throw.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // Only the child whose adapter position equals itemCount - 1 gets the gap. With 5 items,
        // only position 4 does, and every other item keeps zero offsets.
        if (parent.getChildAdapterPosition(view) == layoutManager.itemCount - 1) {
            outRect.bottom = offset
        }
    }

}
