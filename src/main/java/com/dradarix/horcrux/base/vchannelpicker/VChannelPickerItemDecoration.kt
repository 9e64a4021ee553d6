/*
 * Draws grouped section headers for the picker list. getItemOffsets reserves a gap above every
 * section-title row, and onDraw paints a header into that gap. onDrawOver paints a sticky header
 * at the top for the section of the first visible row, and slides it up as the next title arrives.
 * All three rely on the adapter's view types being Type ordinals and on section-title rows being
 * SectionTitleEntity. drawSectionHeader is shared for the painting, and titleFor turns a Type into
 * header text.
 */
package com.dradarix.horcrux.base.vchannelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.core.util.DisplayUtils
import kotlin.math.abs

class VChannelPickerItemDecoration(private val context: Context, private val adapter: VChannelPickerRecyclerAdapter) : RecyclerView.ItemDecoration() {
    /**
     * Both sizes are converted from dp once, at construction, and reused by every layout and draw
     * pass.
     */
    private val innerPadding = DisplayUtils.dpToPx(context, 16f).toInt()
    private val headerHeight = DisplayUtils.dpToPx(context, 45f).toInt()

    override fun getItemOffsets(outRect: Rect?, view: View, parent: RecyclerView?, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (outRect == null || parent == null) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        if (adapter.getItemViewType(position) == Type.SectionTitle.ordinal) {
            // With headerHeight 90 and innerPadding 32 px, a title at position 0 gets a top offset
            // of 90, and any later title gets 122.
            outRect.set(0, if (position == 0) headerHeight else headerHeight + innerPadding, 0, 0)
        }
    }

    private val textPaint =
        Paint().apply {
            isAntiAlias = true
            textSize = DisplayUtils.dpToPx(context, 16f).toFloat()
        }

    private val backgroundPaint =
        Paint().apply {
            color = Color.WHITE
        }
    private val accentPaint =
        Paint().apply {
            color = Color.parseColor("#2DBE60")
        }
    private val dividerPaint =
        Paint().apply {
            color = Color.parseColor("#F1F1F3")
            strokeWidth = 1f
        }

    override fun onDraw(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (canvas == null || parent == null) {
            return
        }
        // The range includes childCount, and getChildAt yields null for that index, which the
        // elvis skips.
        for (i in 0..parent.childCount) {
            val view = parent.getChildAt(i) ?: continue
            // The layout position is used so the header follows the row as currently laid out.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (adapter.getItemViewType(position) == Type.SectionTitle.ordinal) {
                val item = adapter.getItem(position) as SectionTitleEntity
                val title = titleFor(item.sectionType)
                // The header fills exactly the reserved gap: from headerHeight above the title
                // view's top down to that top.
                drawSectionHeader(canvas, title, parent.paddingLeft.toFloat(), (view.top - headerHeight).toFloat(), (parent.width - parent.paddingRight).toFloat(), view.top.toFloat())
            }
        }

    }

    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (canvas == null || parent == null) {
            return
        }

        val first = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // A value of -1 means no item is visible. In both that case and position 0, no sticky
        // header is drawn.
        if (first <= 0) {
            return
        }
        // Function rows get no sticky header.
        if (adapter.getItemViewType(first) == Type.Function.ordinal) {
            return
        }

        // On a title row the section comes from its entity; on any other row it comes from the
        // row's own type.
        val title =
            if (adapter.getItemViewType(first) == Type.SectionTitle.ordinal)
                titleFor((adapter.getItem(first) as? SectionTitleEntity)?.sectionType)
            else
                titleFor(adapter.getItem(first)?.type)

        val view = parent.findViewHolderForLayoutPosition(first).itemView

        // Push the sticky header up while the next section title scrolls in.
        var translate = false
        if (adapter.getItemViewType(first + 1) == Type.SectionTitle.ordinal) {
            // With headerHeight 90 and innerPadding 32, the push starts once the first row's
            // bottom rises above 58. A bottom of 40 shifts the header by 40 - 90 + 32 = -18 px.
            if (view.height + view.top < headerHeight - innerPadding) {
                canvas.save()
                // The clip stops the shifted header from painting below the first row's bottom
                // plus innerPadding.
                canvas.clipRect(parent.paddingLeft, parent.paddingTop - innerPadding, parent.right - parent.paddingRight, parent.paddingTop + view.height + view.top + innerPadding)
                canvas.translate(0f, (view.height + view.top - headerHeight + innerPadding).toFloat())
                translate = true
            }
        }
        drawSectionHeader(canvas, title, parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(), (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + headerHeight).toFloat())
        // Restore is called only when save was, keeping the canvas save stack balanced.
        if (translate) {
            canvas.restore()
        }
    }

    /**
     * Paints four layers in order: a white background, a green accent bar, the title and a bottom
     * divider. Each later layer draws over the earlier ones.
     */
    private fun drawSectionHeader(canvas: Canvas, title: String, left: Float, top: Float, right: Float, bottom: Float) {
        canvas.drawRect(left, top, right, bottom, backgroundPaint)
        canvas.drawRect(left, top + headerHeight / 2 - innerPadding / 2, 0 + 10f, bottom - headerHeight / 2 + innerPadding / 2, accentPaint)
        val fontMetrics = textPaint.fontMetrics
        // Adding (|ascent| - descent)/2 to the vertical midline centres the glyphs. For example,
        // ascent -30 and descent 8 put the baseline 11 px below the midline.
        canvas.drawText(title, left + innerPadding, bottom - headerHeight / 2 + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2, textPaint)
        canvas.drawLine(left, bottom, right, bottom, dividerPaint)
    }

    private fun titleFor(type: Type?): String {
        return when (type) {
            Type.NormalMembers -> context.getString(R.string.horcrux_base_member)
            Type.Channels,
            Type.JoinedChannels,
            Type.JoinableChannels,
            Type.AllChannels -> context.getString(R.string.horcrux_base_channel)
            Type.SessionChannels -> context.getString(R.string.horcrux_base_session_channel)
            Type.Hubots -> context.getString(R.string.horcrux_base_hubots)
            Type.Robots -> context.getString(R.string.horcrux_base_robots)
            Type.Visitors -> context.getString(R.string.horcrux_base_visitor)
            Type.InactiveMembers -> context.getString(R.string.horcrux_base_member_canceled)
            Type.InactiveChannels -> context.getString(R.string.horcrux_base_channel_canceled)
            else -> "unknown"
        }
    }

}
