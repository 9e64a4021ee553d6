/*
 * A RelativeLayout whose children can be cut off from touch events by a flag that is set from
 * outside.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class MessageRootLayout(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private var disallowDispatchClickEvent: Boolean = false

    fun setNotAllowDispatchClickEvent(notAllowDispatchClickEvent: Boolean) {
        this.disallowDispatchClickEvent = notAllowDispatchClickEvent
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true takes the gesture away from the children and sends it to this layout's
        // own onTouchEvent, so child click listeners get nothing while the flag is set. The
        // default, false, keeps normal dispatch.
        return disallowDispatchClickEvent
    }
}
