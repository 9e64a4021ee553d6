/*
 * Builds unexecuted Realm queries for the rows of a picker list. buildQueries maps each requested
 * Type to a query over members, channels or session channels. buildRobotQuery is called on its own
 * for the robots of one vchannel. Every builder first drops the ids found in linkedUserIds and
 * requestedChannelIds, then adds the conditions of its section, and a Type with no branch throws
 * IllegalArgumentException.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.SessionChannel
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import unnamed.BotKeys
import unnamed.ChannelFieldKeys
import unnamed.ChannelJsonKeys
import unnamed.UserFieldKeys

object ChannelPickerQueries {

    /**
     * Builds one query per entry of types and returns the queries without running them. A single
     * unsupported type makes the whole call throw, and a type listed twice yields only one map
     * entry.
     */
    fun buildQueries(realm: Realm,
                     types: List<Type>,
                     linkedUserIds: List<String>?,
                     requestedChannelIds: List<String>?): Map<Type, RealmQuery<out RealmModel>> =
            types.map { it to buildQuery(realm, it, linkedUserIds, requestedChannelIds) }.toMap()

    /**
     * Routes each section to the builder for its model class. Any Type value not listed here,
     * SectionTitle included, reaches the else branch and throws.
     */
    private fun buildQuery(
            realm: Realm,
            requestedSection: Type,
            linkedUserIds: List<String>?,
            requestedChannelIds: List<String>?): RealmQuery<out RealmModel> =
            when (requestedSection) {
                Type.NormalMembers, Type.Hubots,
                Type.Visitors, Type.InactiveMembers -> buildMemberQuery(realm, linkedUserIds,
                        requestedChannelIds, requestedSection)

                Type.Channels, Type.JoinedChannels, Type.JoinableChannels,
                Type.InactiveChannels -> buildChannelQuery(realm, linkedUserIds, requestedChannelIds,
                        requestedSection)

                Type.SessionChannels -> buildSessionChannelQuery(realm, linkedUserIds,
                        requestedChannelIds)

                else -> throw IllegalArgumentException(" cannot find type: $requestedSection")
            }


    private fun buildMemberQuery(
            realm: Realm,
            linkedUserIds: List<String>?,
            requestedChannelIds: List<String>?,
            requestedSection: Type): RealmQuery<Member> {
        val query = realm.where(Member::class.java)
        // A null or empty list adds no condition. Otherwise rows whose id is in the list are left
        // out, and because chained conditions are ANDed, both exclusions apply together.
        if (linkedUserIds != null && linkedUserIds.isNotEmpty()) {
            query.not().`in`(UserFieldKeys.id, linkedUserIds.toTypedArray())
        }
        if (requestedChannelIds != null && requestedChannelIds.isNotEmpty()) {
            query.not().`in`(UserFieldKeys.id, requestedChannelIds.toTypedArray())
        }
        // For example, NormalMembers with linkedUserIds ["a"] matches a member only if its id is
        // not a, its type is normal, isInactive is false and its role is not visitor.
        return (when (requestedSection) {
            Type.NormalMembers -> {
                query.equalTo(UserFieldKeys.type, "normal").equalTo(UserFieldKeys.isInactive,
                        false).not().equalTo(UserFieldKeys.role, "visitor")
            }
            Type.Hubots -> {
                // The group reads (type hubot AND isInactive false) OR type assistant, so an
                // assistant matches whatever its isInactive value. Grouping keeps the id
                // exclusions above applying to both sides of the OR.
                query.beginGroup().equalTo(UserFieldKeys.type, "hubot").equalTo(UserFieldKeys.isInactive,
                        false).or()
                        .equalTo(UserFieldKeys.type, "assistant").endGroup()
            }
            Type.Visitors -> {
                query.equalTo(UserFieldKeys.type, "normal").equalTo(UserFieldKeys.isInactive,
                        false).equalTo(UserFieldKeys.role, "visitor")
            }
            Type.InactiveMembers -> {
                query.equalTo(UserFieldKeys.type, "normal").equalTo(UserFieldKeys.isInactive,
                        true).not().equalTo(UserFieldKeys.role, "visitor")
            }
            else -> throw IllegalArgumentException("cannot query type $requestedSection in Members")
        })
    }

    private fun buildChannelQuery(
            realm: Realm,
            linkedUserIds: List<String>?,
            requestedChannelIds: List<String>?,
            requestedSection: Type): RealmQuery<Channel> {
        // The ascending sort on isPrivate places channels with isPrivate false before private ones
        // in every channel section.
        val query = realm.where(Channel::class.java).sort(ChannelFieldKeys.isPrivate,
                Sort.ASCENDING)
        if (linkedUserIds != null && linkedUserIds.isNotEmpty()) {
            query.not().`in`(ChannelFieldKeys.id, linkedUserIds.toTypedArray())
        }
        if (requestedChannelIds != null && requestedChannelIds.isNotEmpty()) {
            query.not().`in`(ChannelFieldKeys.id, requestedChannelIds.toTypedArray())
        }
        return (when (requestedSection) {

            Type.Channels -> {
                query.equalTo(ChannelFieldKeys.isInactive, false)
            }

            Type.JoinedChannels -> {
                query.equalTo(ChannelFieldKeys.isMemberOf, true).equalTo(
                        ChannelFieldKeys.isInactive, false)
            }

            // Joinable means public, active and not yet joined, so a private channel the user has
            // not joined never appears in this section.
            Type.JoinableChannels -> {
                query.equalTo(ChannelFieldKeys.isPrivate, false).equalTo(
                        ChannelFieldKeys.isInactive, false).equalTo(ChannelFieldKeys.isMemberOf,
                        false)
            }

            Type.InactiveChannels -> {
                query.equalTo(ChannelFieldKeys.isInactive, true)
            }

            else -> throw IllegalArgumentException("cannot query type $requestedSection in Channel")
        })
    }

    private fun buildSessionChannelQuery(
            realm: Realm,
            linkedUserIds: List<String>?,
            requestedChannelIds: List<String>?): RealmQuery<SessionChannel> {
        // There is a single session-channel section: active rows minus the excluded ids, matched
        // through ChannelJsonKeys rather than ChannelFieldKeys.
        val query = realm.where(SessionChannel::class.java)
        if (linkedUserIds != null && linkedUserIds.isNotEmpty()) {
            query.not().`in`(ChannelJsonKeys.id, linkedUserIds.toTypedArray())
        }
        if (requestedChannelIds != null && requestedChannelIds.isNotEmpty()) {
            query.not().`in`(ChannelJsonKeys.id, requestedChannelIds.toTypedArray())
        }
        return query.equalTo(ChannelJsonKeys.isInactive, false)
    }

    /**
     * This is not reached through buildQueries. It matches every robot whose vchannelId equals the
     * argument, applies the same id exclusions and adds no isInactive condition. Both lists
     * default to null, which means nothing is excluded.
     */
    fun buildRobotQuery(realm: Realm, vchannelId: String,
                        linkedUserIds: ArrayList<String>? = null,
                        requestedChannelIds: List<String>? = null): RealmQuery<Robot> {
        val query = realm.where(Robot::class.java)
        if (linkedUserIds != null && linkedUserIds.isNotEmpty()) {
            query.not().`in`(BotKeys.id, linkedUserIds.toTypedArray())
        }
        if (requestedChannelIds != null && requestedChannelIds.isNotEmpty()) {
            query.not().`in`(BotKeys.id, requestedChannelIds.toTypedArray())
        }
        return query.equalTo(BotKeys.vchannelId, vchannelId)
    }

}
