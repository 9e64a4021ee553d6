/*
 * Builds the list of conversations and members shown by the chooser, from the open Realm it is
 * given and an optional search keyword. In share mode it returns joined, active channels, then
 * joined, active session channels, then all members, in that order. Every other mode returns
 * invitable members, leaving out the current user and everyone already in the channel whose id is
 * passed as filterData. A non-null keyword narrows each query to case-insensitive substring
 * matches on the name fields or pinyins.
 */
package com.dradarix.horcrux.ui.choosemember

import dradarix.com.korealm_lib.toRealmList

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.VChannelHelper

import io.realm.Case
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

import unnamed.ChannelJsonKeys
import unnamed.UserFieldKeys

/**
 * filterData is read only outside share mode, where it must be a channel id string.
 */
class ChooseVChannelSelector(val type: Int, private var filterData: Any?) {

    private fun fetchChannel(realm: Realm, keyword: String?): RealmResults<Channel> {
        val query = realm.where(Channel::class.java)
                .equalTo(ChannelJsonKeys.isMemberOf, true)
                .equalTo(ChannelJsonKeys.isInactive, false)

        // The grouping keeps the OR inside, so the membership and active conditions still apply to
        // every keyword match.
        keyword?.let {
            query.beginGroup()
                    .contains(ChannelJsonKeys.name, keyword, Case.INSENSITIVE)
                    .or()
                    .contains(ChannelJsonKeys.pinyins, keyword, Case.INSENSITIVE)
                    .endGroup()

        }
        return query.findAll()
    }

    private fun fetchSessionChannel(realm: Realm, keyword: String?): RealmResults<SessionChannel> {
        val query = realm.where(SessionChannel::class.java)
                .equalTo(ChannelJsonKeys.isMemberOf, true)
                .equalTo(ChannelJsonKeys.isInactive, false)

        keyword?.let {
            query.beginGroup()
                    .contains(ChannelJsonKeys.name, keyword, Case.INSENSITIVE)
                    .or()
                    .contains(ChannelJsonKeys.pinyins, keyword, Case.INSENSITIVE)
                    .endGroup()
        }
        return query.findAll()
    }

    private fun fetchMember(realm: Realm, keyword: String?): RealmResults<Member> {
        val query = realm.where(Member::class.java)

        keyword?.let {
            query.beginGroup()
                    .contains(UserFieldKeys.name, keyword, Case.INSENSITIVE)
                    .or()
                    .contains(UserFieldKeys.fullName, keyword, Case.INSENSITIVE)
                    .or()
                    .contains(UserFieldKeys.pinyins, keyword, Case.INSENSITIVE)
                    .endGroup()
        }

        // Members are ordered by type descending, then role ascending.
        return query.findAllSorted(
                UserFieldKeys.type, Sort.DESCENDING,
                UserFieldKeys.role, Sort.ASCENDING)
    }

    /**
     * The list itself is not managed by Realm but holds managed objects, so it is usable only
     * while realm stays open.
     */
    private fun fetchAllItem(realm: Realm, keyword: String?): RealmList<IVChannel> {
        val data = RealmList<IVChannel>()
        data.addAll(fetchChannel(realm, keyword))
        data.addAll(fetchSessionChannel(realm, keyword))
        data.addAll(fetchMember(realm, keyword))

        return data
    }

    private fun getInvitableMembersQuery(realm: Realm): RealmQuery<Member>? {
        // Without a current team context or a self member there is no query, and the caller falls
        // back to an empty list.
        val self = TeamContext.current()?.getSelf(realm) ?: return null
        val isAdminOrOwner = self.isAdminOrOwner

        // Keeps only active members of type "normal" other than the current user. A member with
        // role "visitor" is listed only when the current user is an admin or owner.
        return realm.where(Member::class.java)
                .equalTo(UserFieldKeys.isInactive, false)
                .equalTo(UserFieldKeys.type, "normal")
                .notEqualTo(UserFieldKeys.id, self.id)
                .apply {
                    if (!isAdminOrOwner) {
                        notEqualTo("role", "visitor")
                    }
                }
    }

    private fun getInvitableMembersExcept(realm: Realm, keyword: String?): RealmList<IVChannel> =
            getInvitableMembersQuery(realm)
                    ?.let { query ->
                        filterData?.let {
                            // A null filterData skips this block and yields an empty list rather
                            // than all invitable members.
                            val channelId = it as String
                            channelId?.let {
                                val channel = VChannelHelper.getVChannelById(realm, channelId)
                                (channel as? IChannel)?.let {
                                    it.members.forEach {
                                        // Each call adds an AND condition. With members A and B,
                                        // the query keeps only members whose id is neither A nor
                                        // B.
                                        query.notEqualTo(UserFieldKeys.id, it.id)
                                    }
                                }

                                keyword?.let {
                                    query.beginGroup()
                                            .contains(UserFieldKeys.name, keyword, Case.INSENSITIVE)
                                            .or()
                                            .contains(UserFieldKeys.fullName, keyword, Case.INSENSITIVE)
                                            .or()
                                            .contains(UserFieldKeys.pinyins, keyword, Case.INSENSITIVE)
                                            .endGroup()
                                }

                                // Because let is inline, this return leaves
                                // getInvitableMembersExcept itself, so the empty lists below are
                                // reached only when a step above yields null.
                                return query.findAllSorted(
                                        UserFieldKeys.type, Sort.DESCENDING,
                                        UserFieldKeys.role, Sort.ASCENDING).toRealmList()
                            }
                        }
                        RealmList<IVChannel>()
                    } ?: RealmList<IVChannel>()

    /**
     * MODE_FOR_SHARE lists everything, and every other type, MODE_FOR_INVITE included, takes the
     * invitable-members path.
     */
    fun selectorDataByType(realm: Realm, keyword: String?): RealmList<IVChannel> =
            when (type) {
                ChooseVChannelViewModel.MODE_FOR_SHARE ->
                    fetchAllItem(realm, keyword)
                else ->
                    getInvitableMembersExcept(realm, keyword)
            }


}
