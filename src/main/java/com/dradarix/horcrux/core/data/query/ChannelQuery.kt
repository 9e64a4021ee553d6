/*
 * Realm lookups for channels, either one by vchannel id or the list of joined active ones.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.data.personal.model.Channel
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

object ChannelQuery {

  fun findChannel(realm: Realm, vchannelId: String): Channel? =
      realm.where(Channel::class.java).equalTo("vchannelId", vchannelId).findFirst()

  /**
   * Keeps channels the user is a member of and that are not inactive, ordered by indexSymbol and
   * then isPrivate with false before true.
   */
  fun findAllChannels(realm: Realm): RealmResults<Channel> =
      realm.where(Channel::class.java)
          .equalTo("inactive", false)
          .sort("indexSymbol", Sort.ASCENDING, "isPrivate", Sort.ASCENDING)
          .equalTo("isMember", true)
          .equalTo("inactive", false)
          .findAll()
}
