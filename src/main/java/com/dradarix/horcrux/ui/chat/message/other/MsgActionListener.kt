package com.dradarix.horcrux.ui.chat.message.other

import com.dradarix.horcrux.data.personal.model.Msg

/**
 * Gestures on a message card of the chat screen, as NewBaseMsgViewModel reports them.
 */
interface MsgActionListener {
    /**
     * Long press on the message bubble.
     */
    fun onMsgLongPress(msg: Msg)

    /**
     * Tap on the card's action button (the send-failed marker).
     */
    fun onMsgResend(msg: Msg)

    /**
     * Long press on the sender's avatar.
     */
    fun onAvatarLongPress(msg: Msg)

    /**
     * The card was ticked in multi-select mode.
     */
    fun onMsgSelected(msg: Msg)

    /**
     * The card was unticked in multi-select mode.
     */
    fun onMsgDeselected(msg: Msg)
}
