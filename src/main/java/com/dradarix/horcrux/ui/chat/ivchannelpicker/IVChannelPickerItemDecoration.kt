/*
 * Draws grouped section headers for the picker list and keeps the current group's header pinned at
 * the top. getItemOffsets reserves empty space above each section title row, and onDraw paints a
 * header into that space for each visible title. onDrawOver paints a pinned copy for the first
 * visible row and slides it up as the next title arrives. All three read the adapter's view types
 * as Type ordinals and share drawSectionHeader and getTypeLabel for the look and the text.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.utility.DisplayUtils
import kotlin.math.abs

class IVChannelPickerItemDecoration(private val context: Context, private val adapter: IVChannelPickerRecyclerAdapter) : RecyclerView.ItemDecoration(){

    /**
     * Both sizes are converted from dp once, and all the drawing math below uses these pixel
     * values.
     */
    private val padding: Int = DisplayUtils.dpToPx(context, 16f)
    private val headerHeight:Int = DisplayUtils.dpToPx(context, 45f)
    private val textPaint:Paint = Paint()
    private val backgroundPaint:Paint = Paint()
    private val accentPaint:Paint = Paint()
    private val dividerPaint:Paint = Paint()


    init {

        with(textPaint){
            isAntiAlias = true
            textSize = DisplayUtils.dpToPx(context, 16f).toFloat()
        }

        with(backgroundPaint){
            color = Color.WHITE
        }

        with(accentPaint){
            color = Color.parseColor("#2DBE60")
        }

        with(dividerPaint) {
            color = Color.parseColor("#F1F1F3")
            strokeWidth = 1f
        }

    }

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)

        if(outRect == null || parent == null){
            return
        }

        val position = parent.getChildAdapterPosition(view)
        val viewType = adapter.getItemViewType(position)

        // Only section title rows get an offset: headerHeight for the first row and headerHeight
        // plus padding after that; at density 2 that is 90 px versus 122 px.
        if(viewType == Type.SectionTitle.ordinal){
            if(position == 0){
                outRect.set(0, headerHeight, 0, 0)
            } else {
                outRect.set(0, headerHeight + padding, 0, 0)
            }
        }
        return
    }

    override fun onDraw(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDraw(canvas, parent, state)

        if(canvas == null || parent == null){
            return
        }

        val childrenCount = parent.childCount

        (0..childrenCount).forEach {
            val child = parent.getChildAt(it)
            if(child != null){
                val childParams = child.layoutParams as RecyclerView.LayoutParams
                val position = childParams.viewLayoutPosition
                val viewType = adapter.getItemViewType(position)

                // Each visible section title gets its header painted into the gap reserved above
                // it, from child.top minus headerHeight down to child.top.
                if(viewType == Type.SectionTitle.ordinal) {
                    drawSectionHeader(canvas, getTypeLabel((adapter.getItem(position) as SectionTitleEntity).sectionType), parent.paddingLeft.toFloat(), (child.top - headerHeight).toFloat(),(parent.width - parent.paddingRight).toFloat(), child.top.toFloat())

                }
            }
        }

    }

    override fun onDrawOver(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDrawOver(canvas, parent, state)

        if(canvas == null || parent == null){
            return
        }

        val layoutManager = parent.layoutManager as LinearLayoutManager

        val position = layoutManager.findFirstVisibleItemPosition()

        // A position of 0 or less, including NO_POSITION, draws no pinned header, and neither does
        // a Function row at the top of the list.
        if(position <= 0 || adapter.getItemViewType(position) == Type.Function.ordinal){
            return
        }

        // The pinned label comes from the title's sectionType when the first visible row is a
        // title, and from the item's own type otherwise.
        val type = if(adapter.getItemViewType(position) == Type.SectionTitle.ordinal){
            (adapter.getItem(position) as? SectionTitleEntity)?.sectionType
        } else {
            adapter.getItem(position)?.type
        }

        val typeTitle = getTypeLabel(type)

        val child = parent.findViewHolderForLayoutPosition(position).itemView

        // Records whether canvas.save ran, so restore runs once to match it.
        var saveState = false

        // When the next section title comes up, push the pinned header out of view with it
        if(adapter.getItemViewType(position + 1) == Type.SectionTitle.ordinal) {
            // Once the first row's bottom edge rises above headerHeight minus padding, the header
            // is clipped and shifted up; with headerHeight 90 and padding 32, a bottom at 40 gives
            // a shift of 40 - 90 + 32 = -18.
            if (child.height + child.top < headerHeight - padding) {
                saveState = true
                canvas.save()

                canvas.clipRect(parent.paddingLeft,
                    parent.paddingTop - padding,
                    parent.right - parent.paddingRight,
                    parent.paddingTop + child.top + child.height + padding
                )

                canvas.translate(0f, (child.top + child.height - headerHeight + padding).toFloat())
            }
        }

        drawSectionHeader(canvas, typeTitle, parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + headerHeight).toFloat())

        if(saveState){
            canvas.restore()
        }
    }

    /**
     * Paints a white background, a vertically centered accent bar, the title, and a divider along
     * the bottom edge.
     */
    private fun drawSectionHeader(canvas: Canvas, title: String, left: Float, top: Float, right: Float, bottom: Float){
        canvas.drawRect(left, top, right, bottom, backgroundPaint)
        canvas.drawRect(left, top + headerHeight/2 - padding/2, 10f, bottom -  headerHeight/2 + padding/2, accentPaint)
        val metrics = textPaint.fontMetrics
        // The baseline sits half of (|ascent| minus descent) below the header's vertical middle,
        // which centers the glyphs, and the title starts padding in from the left.
        canvas.drawText(title, left + padding, bottom - headerHeight/2 + (abs(metrics.ascent) - metrics.descent) / 2, textPaint)

        canvas.drawLine(left, bottom, right, bottom, dividerPaint)
    }

    /**
     * All channel types share one label, and any type not listed, null included, falls back to
     * "unknown".
     */
    private fun getTypeLabel(type: Type?): String {
        return when(type){
            Type.NormalMembers -> context.getString(R.string.member)
            Type.Channels, Type.JoinedChannels, Type.JoinableChannels, Type.AllChannels -> context.getString(R.string.channel)
            Type.Robots ->  context.getString(R.string.robots)
            Type.Hubots ->  context.getString(R.string.hubots)
            Type.Visitors ->  context.getString(R.string.visitor)
            Type.SessionChannels ->  context.getString(R.string.session_channel)
            Type.InactiveChannels ->  context.getString(R.string.channel_canceled)
            Type.InactiveMembers ->  context.getString(R.string.member_canceled)
            else -> "unknown"
        }
    }


}
