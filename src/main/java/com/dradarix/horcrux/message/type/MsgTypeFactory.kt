/*
 * Maps a Msg to an integer view type and creates the matching message view holder, which may be
 * null.
 */
package com.dradarix.horcrux.message.type

import android.view.ViewGroup

import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.message.BaseMessageViewHolder

interface MsgTypeFactory {
    fun type(msg: Msg): Int
    fun createViewHolder(type: Int, parent: ViewGroup?): BaseMessageViewHolder<*>?
}
