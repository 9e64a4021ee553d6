/*
 * Wraps one IVChannel as a search result row tagged with the channel type.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.data.personal.model.IVChannel

data class ChannelResultItem(val ivChannel: IVChannel) : SearchFilter(SearchFilter.channelType) {
    override fun toString(): String = "SearchResultChannelItemEntity(ivChannel=$ivChannel)"
}
