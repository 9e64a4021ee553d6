package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Member

/**
 * Orders members so that the one whose id equals [channelUid] comes first.
 */
class ChannelUidComparator<T>(val channelUid: String) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped so true sorts before false: a member matching channelUid compares
        // as smaller and lands first.
        return compareValues((o2 as Member).id == channelUid, (o1 as Member).id == channelUid)
    }

}
