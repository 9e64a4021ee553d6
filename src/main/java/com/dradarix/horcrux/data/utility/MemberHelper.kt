/*
 * Reads and writes Member records in a Realm database, with related lookups in the
 * department-member and conversation tables. Callers pass an open Realm, and most functions build
 * a Member query filtered on role, type, isInactive or id, then return live results or an
 * ArrayList built from them. updateOrCreateMember hands the JSON to MemberSync and, in its
 * callback, refreshes desktop-away and conversation starred state before running the caller's
 * hook. setMembers upserts a full member list, marks every stored member missing from it inactive,
 * and opens a transaction only when the caller is not already in one.
 */
package com.dradarix.horcrux.data.utility

import util.log.Logger

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults

import org.json.JSONObject

import unnamed.ChannelFieldKeys
import unnamed.ConversationFieldNames
import unnamed.DepartmentMemberFieldKeys
import unnamed.DesktopAwayStore
import unnamed.MemberSync
import unnamed.UserFieldKeys
import unnamed.UserWireKeys

object MemberHelper {
    fun updateOrCreateMember(realm: Realm,
                             mapData: Map<String, Any>,
                             needSaveToRealm: Boolean = true,
                             config: ((realm: Realm, member: Member, isNew: Boolean) -> Unit)? = null): Member? {
        // The lambda runs once MemberSync has saved or built the member, and the desktop-away swap
        // applies only to members that already existed.
        return MemberSync.saveOrUpdateMember(realm, JSONObject(mapData), needSaveToRealm) { realm, member, isNew ->
            if (!isNew) {
                try {
                    // a missing "desktopAway" entry is ignored
                    val desktopAwayJson = JSONObject(mapData).getJSONObject(UserWireKeys.desktopAway)
                    // getJSONObject throws before this line when the entry is absent or not an
                    // object, so the old desktopAway survives in that case. When parsing succeeds,
                    // the old object is deleted first so it does not stay behind as an
                    // unreferenced row.
                    member.desktopAway?.deleteFromRealm()
                    member.desktopAway = DesktopAwayStore.create(realm, desktopAwayJson, needSaveToRealm)
                } catch (e: Exception) {
                }
            }

            // This runs for new and existing members alike, and the caller's config runs last so
            // it sees the refreshed member.
            ConversationHelper.updateConversationStarredState(realm, member)
            config?.invoke(realm, member, isNew)
        }
    }

    /**
     * Returns null when there is no current team context or the current user's own member is
     * missing. The query keeps active non-assistant members other than self, and drops visitors
     * unless self is an admin or owner.
     */
    private fun getInvitableMembersQuery(realm: Realm): RealmQuery<Member>? {
        val teamContext = TeamContext.current() ?: return null
        val self = teamContext.getSelf(realm) ?: return null
        val isAdminOrOwner = self.isAdminOrOwner

        return realm.where(Member::class.java)
                .equalTo("isInactive", false)
                .notEqualTo("type", "assistant")
                .notEqualTo("id", self.id).apply {
                    if (!isAdminOrOwner) {
                        notEqualTo("role", "visitor")
                    }
                }
    }

    /**
     * The count is returned as a decimal string and still includes inactive and assistant members.
     */
    fun getMembersCountNotIncludeVisitor(realm: Realm): String {
        return realm.where(Member::class.java).notEqualTo(UserFieldKeys.role, "visitor").count().toString()
    }

    /**
     * Each id in except adds another notEqualTo, ANDed onto the base query; a null except excludes
     * nothing, and the whole result is null when the base query is null.
     */
    fun getInvitableMembersExcept(realm: Realm, except: List<String>?): RealmResults<Member>? {
        return getInvitableMembersQuery(realm)?.apply {
            except?.let {
                it.forEach { uid ->
                    notEqualTo("id", uid)
                }
            }
        }?.sort("indexSymbol")?.findAll()
    }

    private fun getActiveMembersQuery(realm: Realm): RealmQuery<Member> {
        return realm.where(Member::class.java)
                .equalTo("isInactive", false)
    }

    fun getActiveMembers(realm: Realm): RealmResults<Member> {
        return getActiveMembersQuery(realm).sort(ChannelFieldKeys.indexSymbol).findAll()
    }


    /**
     *
     * 获取全部用户，除去游客、助手
     */
    fun getNormalMembers(realm: Realm): RealmResults<Member> {
        return realm.where(Member::class.java).notEqualTo(UserFieldKeys.role, "visitor")
                .equalTo(UserFieldKeys.type, "normal")
                .equalTo(UserFieldKeys.isInactive, false)
                .sort(UserFieldKeys.indexSymbol)
                .findAll()
    }

    /**
     * Any other IVChannel implementation throws. The result is null when no conversation has the
     * target's vchannelId or that conversation lacks the matching channel object.
     */
    fun getJoinedMembers(realm: Realm, target: IVChannel): RealmList<Member>? {
        return when (target) {
            is Channel -> {
                realm.where(Conversation::class.java)
                        .equalTo(ConversationFieldNames.vchannelId, (target as IVChannel).vchannelId)
                        .findFirst()?.channel?.members
            }
            is SessionChannel -> {
                realm.where(Conversation::class.java)
                        .equalTo(ConversationFieldNames.vchannelId, (target as IVChannel).vchannelId)
                        .findFirst()?.sessionChannel?.members
            }
            else -> {
                throw Exception("target isn't Channel or SessionChannel")
            }
        }
    }

    /**
     * A null list is a no-op.
     */
    fun setMembers(realm: Realm, realmList: List<Member>?) {
        if (realmList == null) return
        // Matching is by vchannelId: with A, B and C stored and a list of A and B, C is marked
        // inactive and A and B are upserted.
        val uids = realmList.map { it.vchannelId }.toTypedArray()
        val realmResults = realm.where(Member::class.java)
                .not().`in`("vchannelId", uids).findAll()
        if (realmResults.size > 0) {
            Logger.info("fetched ${realmResults.size} inactive members")
        }
        // A caller already inside a write transaction is reused instead of starting a nested
        // executeTransaction.
        if (realm.isInTransaction) {
            //set all the remaining members inactive
            realmResults.forEach {
                it.isInactive = true
            }
            realm.copyToRealmOrUpdate(realmList)
        } else {
            realm.executeTransaction {
                realmResults.forEach {
                    it.isInactive = true
                }
                realm.copyToRealmOrUpdate(realmList)
            }
        }
    }

    /**
     * Returns the first member whose type is assistant and whose role is normal.
     */
    fun getBearyBot(realm: Realm): Member? {
        return realm.where(Member::class.java)
                .equalTo(UserFieldKeys.type, "assistant")
                .equalTo(UserFieldKeys.role, "normal").findFirst()
    }

    fun getMemberById(realm: Realm, memberId: String?): Member? {
        return memberId?.let { realm.where(Member::class.java).equalTo("id", it).findFirst() }
    }

    fun getTeamOwner(realm: Realm): Member? {
        return realm.where(Member::class.java).equalTo(UserFieldKeys.role, "owner").findFirst()
    }

    /**
     * Results are sorted by indexSymbol; the return inside apply exits the function itself.
     */
    fun getMembersByIdList(realm: Realm, uids: List<String>?): RealmResults<Member> {
        realm.where(Member::class.java).apply {
            if (uids.isNullOrEmpty()) {
                // These two contradictory conditions make a null or empty uid list yield no
                // members instead of all members.
                equalTo("name", "none").notEqualTo("name", "none")
            } else {
                uids.apply {
                    var isFirst = true
                    // Ids are joined with or(), so ["a", "b"] becomes id == "a" OR id == "b".
                    forEach { vid ->
                        if (isFirst) isFirst = false else `or`()

                        equalTo("id", vid)
                    }
                }
            }
            return sort("indexSymbol").findAll()
        }
    }

    fun getMemberByVid(realm: Realm, vid: String): Member? {
        return realm.where(Member::class.java).equalTo(UserFieldKeys.vchannelId, vid).findFirst()
    }

    fun getMemberByName(realm: Realm, name: String): Member? {
        return realm.where(Member::class.java).equalTo(UserFieldKeys.name, name).findFirst()
    }

    /**
     * find by remark, full name or name
     */
    fun getMemberByDisplayName(realm: Realm, name: String): Member? {
        // The three fields are ORed with no priority among them, so a remark match is not
        // preferred over a name match.
        return realm.where(Member::class.java)
                .equalTo(UserFieldKeys.remark, name)
                .or().equalTo(UserFieldKeys.fullName, name)
                .or().equalTo(UserFieldKeys.name, name)
                .findFirst()
    }

    /**
     * Get all not assigned user base on department table
     */
    fun getNotAssignedMembers(realm: Realm): ArrayList<Member> {
        val result = realm.where(DepartmentMember::class.java).findAll()
        val uids = result.map { it.uid }
        if (uids.isEmpty()) {
            return arrayListOf()
        } else {
            // not() negates only the following in(), so this keeps active normal non-visitor
            // members with no department-member row. An empty department table returns an empty
            // list rather than every member.
            val members = realm.where(Member::class.java)
                    .beginGroup()
                    .equalTo(UserFieldKeys.type, "normal")
                    .equalTo(UserFieldKeys.isInactive, false)
                    .notEqualTo(UserFieldKeys.role, "visitor")
                    .endGroup().not()
                    .`in`(UserFieldKeys.id, uids.toTypedArray())
                    .findAll()
            return if (members.isEmpty()) {
                arrayListOf()
            } else {
                ArrayList(members)
            }
        }

    }

    /**
     * find department related users in department memeber table
     */
    fun getDepartmentMembers(realm: Realm, departmentId: String): ArrayList<DepartmentMember> {
        val result = realm.where(DepartmentMember::class.java)
                .equalTo(DepartmentMemberFieldKeys.departmentId, departmentId)
                .findAll()
        return if (result.isEmpty()) {
            arrayListOf()
        } else {
            ArrayList(result)
        }
    }

    /**
     * return members in department
     */
    fun getMembersInDepartment(realm: Realm, departmentId: String): ArrayList<Member> {
        // Ids come from this department's member rows; when there are none, no Member query is
        // run.
        val uids = getDepartmentMembers(realm, departmentId).map(DepartmentMember::uid)
        if (uids.isEmpty()) return arrayListOf()
        val members = realm.where(Member::class.java)
                .`in`(UserFieldKeys.id, uids.toTypedArray())
                .findAll()

        return if (members.isEmpty()) {
            arrayListOf()
        } else {
            ArrayList(members)
        }
    }

    /**
     * True when the uid has no row in any department.
     */
    fun isMemberNotAssigned(realm: Realm, uid: String): Boolean {
        return realm.where(DepartmentMember::class.java)
                .equalTo(DepartmentMemberFieldKeys.uid, uid)
                .count() == 0L
    }

    /**
     * The member counts as away when either the auto or the manual flag is set; a null desktopAway
     * gives false.
     */
    fun isMemberDesktopAway(member: Member): Boolean {
        return (member.desktopAway?.auto ?: false) || (member.desktopAway?.manual ?: false)
    }
}
