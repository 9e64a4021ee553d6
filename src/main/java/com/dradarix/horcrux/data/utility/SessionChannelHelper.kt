/*
 * Reads, writes and deletes SessionChannel records in a Realm, and each write works both inside a
 * caller's open transaction and in one of its own. Incoming channel maps go through
 * addOrUpdateSessionChannelWithMapDatas, which hands them to SessionChannelSaver and then derives
 * member lists, membership and a default name on the saved object. setSessionChannelsWithMapDatas
 * does this for a whole list, then marks every stored channel whose vchannelId is not in that list
 * as inactive. Deletion by id looks up the channel's vchannelId and reuses deletion by vid.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.optJsonArray
import dradarix.com.korealm_lib.toRealmList
import util.log.Logger
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import io.realm.Realm
import io.realm.RealmResults
import org.json.JSONObject
import unnamed.ChannelColumns
import unnamed.ChannelJsonKeys
import unnamed.SessionChannelSaver

object SessionChannelHelper {

    fun getSessionChannels(realm: Realm): RealmResults<SessionChannel> {
        return realm.where(SessionChannel::class.java).findAll()
    }

    fun addOrUpdateSessionChannel(realm: Realm, sessionChannel: SessionChannel) {
        // Realm throws if a transaction is begun while one is already open, so an open transaction
        // is joined rather than nested.
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(sessionChannel)
        } else {
            realm.executeTransaction { realm.copyToRealmOrUpdate(sessionChannel) }
        }
    }

    fun addOrUpdateSessionChannelWithMapDatas(
            realm: Realm,
            sessionChannelMap: Map<String, Any>,
            config: (Realm.(SessionChannel, Boolean) -> Unit)? = null
    ): SessionChannel? = SessionChannelSaver.saveChannel(realm, JSONObject(sessionChannelMap)) { _realm, sc, updated ->
        config?.invoke(_realm, sc, updated)
        // Members are looked up by uid only when the saver reports no update, and a lookup that
        // yields no members leaves the existing list untouched.
        if (!updated) {
            JSONObject(sessionChannelMap).optJsonArray(ChannelColumns.members)?.mapJsonArrayNotNull {
                MemberHelper.getMemberById(realm, (it as JSONObject).getString("uid"))
            }?.toRealmList()?.apply {
                if (isNotEmpty()) sc.members = this
            }
        }

        // Sorting on a Boolean puts true first and the sort is stable, so with members [a, b, c]
        // and uid b the result is [b, a, c].
        sc.normalMembers = sc.members.filter { it.isNormalMember }.sortedByDescending { it.id == sc.uid }.toRealmList()
        sc.hubots = sc.members.filter { !it.isNormalMember }.toRealmList()
        // When there is no current team context, the uid is null and no normal member's id matches
        // it.
        sc.isMemberOf = sc.normalMembers.any { it.id == TeamContext.current()?.uid }
        ConversationHelper.updateConversationStarredState(realm, sc)
        sc.parseDefaultNameIfNeed()
    }

    fun deleteSessionChannelByVid(realm: Realm, vchannelId: String, deleteRelationShip: Boolean = true) {
        getSessionChannelByVid(realm, vchannelId)?.let { sessionChannel ->
            if (realm.isInTransaction) {
                if (deleteRelationShip)
                    VChannel.deleteWithRelationshipFromRealm(sessionChannel, realm)
                else
                    sessionChannel.deleteFromRealm()
            } else {
                realm.executeTransaction {
                    if (deleteRelationShip)
                        VChannel.deleteWithRelationshipFromRealm(sessionChannel, realm)
                    else
                        sessionChannel.deleteFromRealm()
                }
            }
        }
    }

    fun deleteSessionChannelById(realm: Realm, id: String, delRelationship: Boolean = true) {
        // Nothing happens if no channel has this id or its vchannelId is null.
        getSessionChannelById(realm, id)?.vchannelId?.let { deleteSessionChannelByVid(realm, it, delRelationship)
        }
    }

    fun setSessionChannelsWithMapDatas(realm: Realm, sessionChannelMapDataList: List<Map<String, Any>>?) {

        if (sessionChannelMapDataList == null) return

        // Maps for which the saver returns null are dropped before the inactive check.
        var sessionChannelList = sessionChannelMapDataList
                .mapNotNull { addOrUpdateSessionChannelWithMapDatas(realm, it) }

        setSessionChannels(realm, sessionChannelList)
    }

    private fun setSessionChannels(realm: Realm, sessionChannelList: List<SessionChannel>?) {

        // Returning on an empty list matters, because an empty key array would make the not-in
        // query match, and deactivate, every stored channel.
        if (sessionChannelList == null || sessionChannelList.isEmpty()) return

        val primaryKeys = sessionChannelList
                .map { it.vchannelId }
                .toTypedArray()

        // channels stored locally but missing from the given list are marked inactive
        val realmResults = realm.where(SessionChannel::class.java)
                .not().`in`("vchannelId", primaryKeys)
                .findAll()
        if (realmResults.size > 0) {
            Logger.info("fetched ${realmResults.size} inactive session channel")
        }

        if (realm.isInTransaction) {
            realmResults.forEach { it.isInactive = true }
            // Default names are filled in before the copy, so the stored objects carry them.
            sessionChannelList.forEach(SessionChannel::parseDefaultNameIfNeed)
            realm.copyToRealmOrUpdate(sessionChannelList)
        } else {
            realm.executeTransaction {
                realmResults.forEach { it.isInactive = true }
                sessionChannelList.forEach(SessionChannel::parseDefaultNameIfNeed)
                realm.copyToRealmOrUpdate(sessionChannelList)
            }
        }
    }

    fun getSessionChannelByVid(realm: Realm, vid: String): SessionChannel? {
        return realm
                .where(SessionChannel::class.java)
                .equalTo(ChannelJsonKeys.vchannelId, vid)
                .findFirst()
    }

    fun getSessionChannelById(realm: Realm, id: String): SessionChannel? {
        return realm
                .where(SessionChannel::class.java)
                .equalTo(ChannelColumns.id, id)
                .findFirst()
    }
}
