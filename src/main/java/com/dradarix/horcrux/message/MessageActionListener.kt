/*
 * Callbacks for long presses on a message or avatar and taps on a failed send.
 */
package com.dradarix.horcrux.message

import com.dradarix.horcrux.data.personal.model.Msg

interface MessageActionListener {
    fun onLongClickMessageContainer(msg: Msg)
    fun onClickSendFailed(msg: Msg)
    fun onLongClickAvatarView(msg: Msg)
}
