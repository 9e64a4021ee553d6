/*
 * Resolves a vchannel id, or an object id, to whichever stored kind holds it by asking each helper
 * in turn.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.model.IVChannel
import io.realm.Realm

/**
 * Finds the channel, member (direct chat) or session channel behind a vchannel.
 */
object VChannelHelper {

    /**
     * Tries Channel, then Member, then SessionChannel by vchannelId; null when none matches.
     */
    fun fetch(realm: Realm, vid: String): IVChannel? {
        // The first non-null result wins, so a Channel hides a Member or SessionChannel with the
        // same vid.
        return ChannelHelper.getChannelByVid(realm, vid)
                ?: MemberHelper.getMemberByVid(realm, vid)
                ?: SessionChannelHelper.getSessionChannelByVid(realm, vid)
    }

    /**
     * The same lookup by the object's own id.
     */
    fun getVChannelById(realm: Realm, id: String): IVChannel? {
        // An id present in more than one kind resolves to the Channel first, then the Member.
        return ChannelHelper.getChannelById(realm, id)
                ?: MemberHelper.getMemberById(realm, id)
                ?: SessionChannelHelper.getSessionChannelById(realm, id)
    }
}
