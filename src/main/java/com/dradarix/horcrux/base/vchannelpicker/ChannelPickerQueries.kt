/*
 * Builds one unexecuted Realm query per requested picker type: member types become Member queries,
 * channel types become Channel queries, and SessionChannels becomes a SessionChannel query. Each
 * builder first drops rows whose id is in either already-selected list, then adds the filters for
 * its type.
 */
package com.dradarix.horcrux.base.vchannelpicker

import com.dradarix.horcrux.base.vchannelpicker.Type.*
import com.dradarix.horcrux.core.data.personal.model.Channel
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.SessionChannel
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort

object ChannelPickerQueries {
  fun buildQueries(realm: Realm,
                   types: List<Type>,
                   alreadySelectedChannels: List<String>?,
                   alreadySelectedMembers: List<String>?)
      : Map<Type, RealmQuery<out RealmModel>> {

    // A duplicate type in the list yields a single map entry, the last one built, and an empty
    // list yields an empty map.
    return types.map { it to buildQuery(realm, it, alreadySelectedChannels, alreadySelectedMembers) }.toMap()
  }

  private fun buildQuery(realm: Realm, type: Type, alreadySelectedChannels: List<String>?,
                         alreadySelectedMembers: List<String>?): RealmQuery<out RealmModel> {

    return when (type) {
      // Any type outside these three branches, such as Function or SectionTitle, falls to the else
      // and throws.
      NormalMembers, Hubots, Visitors, InactiveMembers -> buildMemberQuery(realm, alreadySelectedChannels, alreadySelectedMembers, type)
      Channels, JoinedChannels, JoinableChannels, InactiveChannels -> buildChannelQuery(realm, alreadySelectedChannels, alreadySelectedMembers, type)
      SessionChannels -> buildSessionChannelQuery(realm, alreadySelectedChannels, alreadySelectedMembers)
      else -> throw IllegalArgumentException(" cannot find type: $type")
    }
  }

  private fun buildMemberQuery(realm: Realm, alreadySelectedChannels: List<String>?, alreadySelectedMembers: List<String>?, type: Type): RealmQuery<Member> {
    var query = realm.where(Member::class.java)

    // A null or empty list adds no condition. Both lists are matched against the same id field, so
    // an id from either list removes the row.
    if (alreadySelectedChannels != null && !alreadySelectedChannels.isEmpty()) query = query.not().`in`("id", alreadySelectedChannels.toTypedArray())
    if (alreadySelectedMembers != null && !alreadySelectedMembers.isEmpty()) query = query.not().`in`("id", alreadySelectedMembers.toTypedArray())

    query = when (type) {
      // Normal members are split by inactive and role: active visitors go to Visitors, and
      // inactive non-visitors go to InactiveMembers.
      NormalMembers -> query.equalTo("type", "normal").equalTo("inactive", false).not().equalTo("role", "visitor")
      // The group keeps the or local, so a row matches as an active hubot, or as an assistant
      // whatever its inactive flag.
      Hubots -> query.beginGroup().equalTo("type", "hubot").equalTo("inactive", false).or().equalTo("type", "assistant").endGroup()
      Visitors -> query.equalTo("type", "normal").equalTo("inactive", false).equalTo("role", "visitor")
      InactiveMembers -> query.equalTo("type", "normal").equalTo("inactive", true).not().equalTo("role", "visitor")
      else -> throw IllegalArgumentException("cannot query type $type in Members")
    }

    return query
  }

  private fun buildChannelQuery(realm: Realm, alreadySelectedChannels: List<String>?, alreadySelectedMembers: List<String>?, type: Type): RealmQuery<Channel> {
    // Ascending order on the isPrivate boolean puts false before true, so public channels come
    // first.
    var query = realm.where(Channel::class.java).sort("isPrivate", Sort.ASCENDING)

    if (alreadySelectedChannels != null && !alreadySelectedChannels.isEmpty()) query = query.not().`in`("id", alreadySelectedChannels.toTypedArray())
    if (alreadySelectedMembers != null && !alreadySelectedMembers.isEmpty()) query = query.not().`in`("id", alreadySelectedMembers.toTypedArray())

    query = when (type) {
      Channels -> query.equalTo("inactive", false)
      JoinedChannels -> query.equalTo("isMember", true).equalTo("inactive", false)
      // Joinable means public, active and not yet joined.
      JoinableChannels -> query.equalTo("isPrivate", false).equalTo("inactive", false).equalTo("isMember", false)
      InactiveChannels -> query.equalTo("inactive", true)
      else -> throw IllegalArgumentException("cannot query type $type in Channel")
    }
    return query
  }

  private fun buildSessionChannelQuery(realm: Realm, alreadySelectedChannels: List<String>?, alreadySelectedMembers: List<String>?): RealmQuery<SessionChannel> {
    var query = realm.where(SessionChannel::class.java)

    if (alreadySelectedChannels != null && !alreadySelectedChannels.isEmpty()) query = query.not().`in`("id", alreadySelectedChannels.toTypedArray())
    if (alreadySelectedMembers != null && !alreadySelectedMembers.isEmpty()) query = query.not().`in`("id", alreadySelectedMembers.toTypedArray())

    // Session channels get one filter only: active rows, with no split by type.
    query = query.equalTo("inactive", false)

    return query
  }
}
