/*
 * Wraps a message as a search result entry of the message item type, with equality and hash code
 * taken only from the wrapped message.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.data.personal.model.Msg

class SearchResultMsgItem(val msg: Msg) : SearchFilter(SearchFilter.ItemType.typeMsg) {

    override fun toString(): String {
        return "SearchResultMsgItemEntity(msg=$msg)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        // The class check above already rules out null, so the !! below cannot throw.
        val that = other as SearchResultMsgItem?

        return msg == that!!.msg
    }

    override fun hashCode(): Int {
        return msg.hashCode()
    }
}
