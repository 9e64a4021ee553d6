/*
 * Creates one ToggleButton per Operation in declaration order and keeps them in a map keyed by
 * operation, which setStatus and setOperationChecked use to find them. Clicks leave through two
 * listeners: checkable operations report their new checked state, the others a plain click.
 * setStatus only changes visibility, so a checked toggle keeps its state while hidden and shows it
 * again when the call status returns to Chatting.
 */
package com.dradarix.horcrux.ui.chat.videochat.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.dradarix.horcrux.R

/**
 * The row of call buttons. The status decides which operations are offered: answer or decline
 * while a call rings, the toggles and hang up during the call, none once it has ended.
 */
class VideoChatOperatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    enum class Status { InCall, Chatting, ChatEnd, Reject }

    enum class Operation(val label: Int, val checkable: Boolean) {
        Reject(R.string.videochat_op_reject, false),
        Accept(R.string.videochat_op_accept, false),
        Mute(R.string.videochat_op_mute, true),
        Video(R.string.videochat_op_video, true),
        Speaker(R.string.videochat_op_speaker, true),
        Hangup(R.string.videochat_op_hangup, false)
    }

    private val buttons = LinkedHashMap<Operation, CompoundButton>()
    private var clickListener: ((Operation) -> Unit)? = null
    private var checkedListener: ((Operation, Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        Operation.values().forEach { operation ->
            val button = ToggleButton(context)
            val label = context.getString(operation.label)
            // ToggleButton shows textOn or textOff by state, so all three get the same label and
            // the text never changes on a tap.
            button.text = label
            button.textOn = label
            button.textOff = label
            button.setOnClickListener {
                // A ToggleButton has already flipped its state when the click listener runs, so
                // isChecked is the new value.
                if (operation.checkable) {
                    checkedListener?.invoke(operation, button.isChecked)
                } else {
                    // Plain actions are unchecked again at once so a tap never leaves them drawn
                    // as on.
                    button.isChecked = false
                    clickListener?.invoke(operation)
                }
            }
            buttons[operation] = button
            // Width 0 with weight 1 splits the row evenly among visible buttons; GONE ones take no
            // share.
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // A new view starts with only the reject and accept buttons visible.
        setStatus(Status.InCall)
    }

    fun setStatus(status: Status) {
        val shown = when (status) {
            Status.InCall -> setOf(Operation.Reject, Operation.Accept)
            Status.Chatting -> setOf(Operation.Mute, Operation.Video, Operation.Speaker, Operation.Hangup)
            Status.ChatEnd, Status.Reject -> emptySet()
        }
        buttons.forEach { (operation, button) ->
            button.visibility = if (operation in shown) View.VISIBLE else View.GONE
        }
    }

    fun setOnOperationClickListener(listener: (Operation) -> Unit) {
        clickListener = listener
    }

    fun setOnOperationCheckedListener(listener: (Operation, Boolean) -> Unit) {
        checkedListener = listener
    }

    /**
     * Setting the state in code fires neither listener, since both are tied to clicks, so syncing
     * a toggle from outside does not echo back as an operation.
     */
    fun setOperationChecked(operation: Operation, checked: Boolean) {
        buttons[operation]?.isChecked = checked
    }
}
