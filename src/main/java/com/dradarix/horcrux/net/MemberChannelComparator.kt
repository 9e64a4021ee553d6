package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Member

// Puts the member whose id equals channelUid ahead of all others.
class MemberChannelComparator(private val channelUid: String) : Comparator<Member> {

    /**
     * compareValues orders false before true, so swapping the arguments makes a match sort first;
     * two matches or two non-matches compare equal.
     */
    override fun compare(o1: Member, o2: Member) =
            compareValues(o2.id == channelUid, o1.id == channelUid)
}
