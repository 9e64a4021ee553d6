/*
 * Reads and writes Channel records in Realm. Server map data becomes channels through
 * ChannelJsonMapper, with members resolved by MemberHelper and the derived lists and membership
 * flag filled in. A full list sync marks stored channels absent from the list as inactive, and
 * deleteAllInactiveChannels can later remove them. Write methods join a transaction already open
 * on the given Realm or open their own, so they work either way. The joined and joinable queries
 * both exclude inactive channels and sort by index symbol, then privacy.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.toRealmList
import util.log.Logger
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONObject
import unnamed.ChannelFieldKeys
import unnamed.ChannelJsonKeys
import unnamed.ChannelJsonMapper

object ChannelHelper {

    /**
     * Upserts by primary key; inside an open transaction it writes directly, since
     * executeTransaction cannot be started while a transaction is already open.
     */
    fun addOrUpdateChannel(realm: Realm, channel: Channel) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(channel)
        } else {
            realm.executeTransaction {
                realm.copyToRealmOrUpdate(channel)
            }
        }
    }

    fun addOrUpdateChannelWithMapData(
        realm: Realm,
        channelMap: Map<String, Any>,
        config: ((realm: Realm, channel: Channel, isInactive: Boolean) -> Unit)? = null
    ): Channel? {
        // All post-processing runs in the callback handed to the mapper. The caller's config runs
        // first, so every step below sees its changes.
        return ChannelJsonMapper.upsertChannel(realm, JSONObject(channelMap)) { it, channel, isInactive ->
            config?.invoke(it, channel, isInactive)
            // Members are only replaced for active channels, and an empty resolved list keeps the
            // previous members rather than clearing them.
            if (!isInactive) {
                optJsonArray(JSONObject(channelMap), ChannelJsonKeys.members)?.let {
                    mapJsonArrayNotNull(it) {
                        val uid = it.getString("uid")
                        MemberHelper.getMemberById(realm, uid)
                    }?.let {
                        it.toRealmList().let {
                            if (it.isNotEmpty()) {
                                channel.members = it
                            }
                        }
                    }
                }
            }

            ConversationHelper.updateConversationStarredState(realm, channel)

            // The channel owner comes first among the normal members
            channel.normalMembers = channel.members
                .filter { it.isNormalMember }
                .sortedByDescending { it.id == channel.uid }
                .toRealmList()

            // Every member that is not a normal member goes here, so members is split into two
            // disjoint lists.
            channel.hubots = channel.members
                .filter { !it.isNormalMember }
                .toRealmList()

            // Membership counts only normal members; with no current team context the ids are
            // compared against null.
            channel.isMemberOf = channel.normalMembers
                .any { it.id == TeamContext.current()?.uid }
        }
    }

    fun getChannels(realm: Realm): RealmResults<Channel> {
        return realm.where(Channel::class.java).findAll()
    }

    /**
     * Returns the count as text, e.g. 12 stored channels give "12".
     */
    fun getChannelsCount(realm: Realm): String {
        return realm.where(Channel::class.java).count().toString()
    }

    /**
     * Ordering is by indexSymbol first; isPrivate only orders channels with the same symbol, with
     * public channels (false) before private ones in ascending order.
     */
    fun getJoinedChannels(realm: Realm): RealmResults<Channel> {
        return realm.where(Channel::class.java)
            .equalTo(ChannelFieldKeys.isMemberOf, true)
            .equalTo(ChannelFieldKeys.isInactive, false)
            .sort(
                ChannelFieldKeys.indexSymbol, Sort.ASCENDING,
                ChannelFieldKeys.isPrivate, Sort.ASCENDING
            )
            .findAll()
    }

    /**
     * Returned unsorted and not yet run, so callers can add conditions; getJoinableChannels
     * applies the same sort as getJoinedChannels.
     */
    fun getJoinableChannelsQuery(realm: Realm): RealmQuery<Channel> {
        return realm.where(Channel::class.java)
            .equalTo(ChannelFieldKeys.isPrivate, false)
            .equalTo(ChannelFieldKeys.isMemberOf, false)
            .equalTo(ChannelFieldKeys.isInactive, false)
    }

    fun getJoinableChannels(realm: Realm): RealmResults<Channel> {
        return getJoinableChannelsQuery(realm)
            .sort(
                ChannelFieldKeys.indexSymbol, Sort.ASCENDING,
                ChannelFieldKeys.isPrivate, Sort.ASCENDING
            )
            .findAll()
    }

    // Stored channels missing from the given list are marked inactive
    private fun setChannels(realm: Realm, channels: List<Channel>?) {
        if (channels == null) {
            return
        }

        val channelVids = channels.map { it.vchannelId }.toTypedArray()
        // When nothing is stored yet, it returns here, so the given list is not saved either.
        if (realm.where(Channel::class.java).findAll().size == 0) {
            return
        }
        // Example: stored vids a, b, c with a list holding a and c selects only b.
        val inactiveChannelsList = realm.where(Channel::class.java).not().`in`(ChannelFieldKeys.vchannelId, channelVids).findAll()

        if (inactiveChannelsList.size > 0) {
            Logger.log("fetched " + inactiveChannelsList.size + " inactive channels")
        }

        if (realm.isInTransaction) {
            // Flags are set before the upsert, so channels in the list keep whatever isInactive
            // value they carry.
            inactiveChannelsList.map { it.isInactive = true }
            realm.copyToRealmOrUpdate(channels)
        } else {
            realm.executeTransaction {
                inactiveChannelsList.map { it.isInactive = true }
                realm.copyToRealmOrUpdate(channels)
            }
        }

    }

    fun setChannelsWithMapDatas(realm: Realm, channelsMap: List<Map<String, Any>>?) {
        if (channelsMap == null) {
            return
        }

        // Maps for which the mapper returns null are left out, so the sync only counts channels
        // that were actually upserted.
        val channels = channelsMap.mapNotNull {
            addOrUpdateChannelWithMapData(realm, it)
        }

        setChannels(realm, channels)
    }

    /**
     * findFirst gives null when nothing matches; if several channels share the value, only one is
     * returned.
     */
    fun getChannelByVid(realm: Realm, vid: String): Channel? {
        return realm.where(Channel::class.java).equalTo(ChannelFieldKeys.vchannelId, vid).findFirst()
    }

    fun getChannelById(realm: Realm, id: String): Channel? {
        return realm.where(Channel::class.java).equalTo(ChannelFieldKeys.id, id).findFirst()
    }

    fun getChannelByName(realm: Realm, name: String): Channel? {
        return realm.where(Channel::class.java).equalTo(ChannelFieldKeys.name, name).findFirst()
    }

    /**
     * Only removes channels already flagged, for example by a previous setChannels sync.
     */
    fun deleteAllInactiveChannels(realm: Realm) {
        if (realm.isInTransaction) {
            realm.where(Channel::class.java).equalTo(ChannelFieldKeys.isInactive, true).findAll().deleteAllFromRealm()
        } else {
            realm.executeTransaction {
                realm.where(Channel::class.java).equalTo(ChannelFieldKeys.isInactive, true).findAll().deleteAllFromRealm()
            }
        }
    }
}
