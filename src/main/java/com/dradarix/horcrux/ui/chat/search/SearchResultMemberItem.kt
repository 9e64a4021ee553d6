/*
 * Wraps a member as a search result entry of the member item type, with equality and hash code
 * taken only from the wrapped member.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.data.personal.model.Member

class SearchResultMemberItem(val member: Member) : SearchFilter(SearchFilter.ItemType.typeMember) {

    override fun toString(): String {
        return "SearchResultMemberItemEntity(member=$member)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as SearchResultMemberItem?

        return member == that!!.member
    }

    override fun hashCode(): Int {
        return member.hashCode()
    }
}
