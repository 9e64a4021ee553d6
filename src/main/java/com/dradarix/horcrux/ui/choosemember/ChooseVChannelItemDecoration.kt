/*
 * Draws grouped section headers over the chooser list by comparing each row's kind with the row
 * before it. getItemOffsets reserves a header-height gap above the first row of every section.
 * onDraw paints the kind's label into that gap for whichever such rows are on screen. Both read
 * the same data list, so it must match the adapter's order.
 */
package com.dradarix.horcrux.ui.choosemember

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.utility.DisplayUtils

/**
 * Puts a header (channels, session channels, members) above the first row of each kind in the
 * chooser list; setData must be called whenever the adapter's data changes.
 */
class ChooseVChannelItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var data: List<IVChannel> = emptyList()
    private val headerHeight = DisplayUtils.dpToPx(context, 32f)
    private val padding = DisplayUtils.dpToPx(context, 16f)
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.GRAY
        textSize = DisplayUtils.dpToPx(context, 14f).toFloat()
    }

    fun setData(data: List<IVChannel>) {
        this.data = data
    }

    /**
     * Any vchannel that is neither a Channel nor a SessionChannel is labelled as a member.
     */
    private fun label(position: Int): Int = when (data[position]) {
        is Channel -> R.string.channel
        is SessionChannel -> R.string.session_channel
        else -> R.string.member
    }

    /**
     * The index check also rejects NO_POSITION (-1) from getChildAdapterPosition. With data
     * [Channel, Channel, Member], positions 0 and 2 start sections.
     */
    private fun startsSection(position: Int): Boolean =
            position in data.indices && (position == 0 || label(position) != label(position - 1))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (startsSection(parent.getChildAdapterPosition(view))) headerHeight else 0, 0, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (startsSection(position)) {
                // The baseline sits half a text size below the middle of the header: a child at
                // top 200px with a 64px header draws at 168 plus half the text size.
                canvas.drawText(context.getString(label(position)), (parent.paddingLeft + padding).toFloat(),
                        (child.top - headerHeight / 2).toFloat() + textPaint.textSize / 2, textPaint)
            }
        }
    }
}
