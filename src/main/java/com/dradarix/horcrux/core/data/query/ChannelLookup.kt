/*
 * Resolves a vchannel id to a channel model by trying channels, then members, then session
 * channels, returning the first match or null.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.data.personal.model.ChannelInfo
import io.realm.Realm

object ChannelLookup {

  fun findChannelModel(realm: Realm, vchannelId: String): ChannelInfo? {
    val channel = ChannelQuery.findChannel(realm, vchannelId) as? ChannelInfo
    val member = channel ?: MemberQuery.findMemberByVchannel(realm, vchannelId)
    return member ?: SessionChannelQuery.findSessionChannel(realm, vchannelId)
  }
}
