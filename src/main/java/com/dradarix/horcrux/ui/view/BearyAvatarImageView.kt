/*
 * Loads a circular avatar through the Fresco drawee and, for a member, paints a coloured dot over
 * its lower right corner. setChannel picks the image size and the dot mode, and setSender clears
 * the mode; both invalidate so that onDraw repaints. onDraw draws the image first and then the dot
 * on top, only while a mode is set.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.utility.VChannel
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Round avatar of a channel, member or message sender. For a member it can show a status dot at
 * its lower end: online, away (do not disturb) or offline.
 */
class BearyAvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SimpleDraweeView(context, attrs) {

    enum class StateViewMode { ONLINE, LEAVE, OFFLINE }

    private var stateViewMode: StateViewMode? = null
    private val statePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        hierarchy.roundingParams = RoundingParams.asCircle()
    }

    @JvmOverloads
    fun setChannel(channel: IVChannel, showStatusIcon: Boolean = false) {
        // Before the first layout the width is 0, so the avatar URI asks for the avatar_diameter
        // dimension instead of the real width.
        val size = if (width > 0) width else resources.getDimensionPixelSize(R.dimen.avatar_diameter)
        setImageURI(VChannel.getAvatarUriWithNumberSize(channel, size))
        // Offline wins over do-not-disturb, so an offline member with manual DND still gets the
        // gray dot; a non-member, or showStatusIcon false, removes the dot.
        stateViewMode = if (showStatusIcon && channel is Member) {
            when {
                !channel.isOnline -> StateViewMode.OFFLINE
                channel.dnd?.manualEnabled == true -> StateViewMode.LEAVE
                else -> StateViewMode.ONLINE
            }
        } else null
        invalidate()
    }

    fun setSender(sender: Sender) {
        setImageURI(Uri.parse(sender.avatar))
        stateViewMode = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mode = stateViewMode ?: return
        statePaint.color = ContextCompat.getColor(context, when (mode) {
            StateViewMode.ONLINE -> R.color.green
            StateViewMode.LEAVE -> R.color.orange1
            StateViewMode.OFFLINE -> R.color.gray
        })
        // The dot's diameter is a quarter of the width and its edge touches the right and bottom
        // bounds: at 80 px wide, radius 10 with its centre at (70, height - 10).
        val radius = width / 8f
        canvas.drawCircle(width - radius, height - radius, radius, statePaint)
    }
}
