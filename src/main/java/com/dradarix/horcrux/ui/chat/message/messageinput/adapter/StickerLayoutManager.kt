/*
 * A GridLayoutManager whose vertical scrolling follows a flag. Nothing shown changes the flag, so
 * it stays true and the grid scrolls normally.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager

class StickerLayoutManager(context: Context, spanCount: Int)
    : GridLayoutManager(context, spanCount) {

    private var verticalScrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean {
        // Control whether RecyclerView is scrollable vertically
        return verticalScrollEnabled
    }
}
