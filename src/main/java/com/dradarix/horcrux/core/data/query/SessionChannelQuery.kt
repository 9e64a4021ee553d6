/*
 * Realm lookups for session channels, either the first one matching a vchannel id or every stored
 * one, unfiltered and unsorted.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.data.personal.model.SessionChannel
import io.realm.Realm
import io.realm.RealmResults

object SessionChannelQuery {

  fun findSessionChannel(realm: Realm, vchannelId: String): SessionChannel? =
      realm.where(SessionChannel::class.java).equalTo("vchannelId", vchannelId).findFirst()

  fun findAllSessionChannels(realm: Realm): RealmResults<SessionChannel> =
      realm.where(SessionChannel::class.java).findAll()
}
