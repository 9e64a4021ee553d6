/*
 * Gives data binding a display name for an IVChannel, read from a Channel or a SessionChannel.
 */
package com.dradarix.horcrux.ui.chat.search

import android.databinding.BaseObservable
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.SessionChannel

class ChannelViewModel(val channel: IVChannel) : BaseObservable() {
    /**
     * The backing field is never read: each access recomputes the name and falls back to an empty
     * string for other channel kinds or a null name.
     */
    var name = ""
    get() {
        return if (channel is Channel) {
            channel.name ?: ""
        } else if (channel is SessionChannel) {
            channel.name ?: ""
        } else {
            ""
        }
    }
}
