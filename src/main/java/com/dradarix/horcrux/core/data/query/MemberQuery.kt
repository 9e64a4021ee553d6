/*
 * Realm lookups for members by id or vchannel, the active member list sorted by indexSymbol, and
 * the rule that picks between a member's remark and name for display.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.data.personal.model.Member
import io.realm.Realm
import io.realm.RealmResults

object MemberQuery {

  fun findMember(realm: Realm, id: String?): Member? {
    return if (id == null) null
    else realm.where(Member::class.java).equalTo("id", id).findFirst()
  }

  fun findMemberByVchannel(realm: Realm, vchannelId: String): Member? =
      realm.where(Member::class.java).equalTo("vchannelId", vchannelId).findFirst()

  fun findAllMembers(realm: Realm): RealmResults<Member> =
      realm.where(Member::class.java).equalTo("inactive", false).sort("indexSymbol").findAll()

  fun displayName(
      isPrimary: Boolean, remark: String?, name: String?, fullName: String?
  ): String {
    // NPE check
    val n = name ?: ""
    // Fallback order for the remark form is remark, else a non-empty fullName, else name; for
    // example remark null and fullName "" gives name.
    val r = remark
        ?: if (fullName.isNullOrEmpty()) n else fullName!!

    // NPE check
    val context = UserContext.getInstance() ?: return n

    // The "username" setting swaps which variant shows the remark.
    val useRemark = if (context.getToken() == "username") !isPrimary else isPrimary
    // Example: with token "username" and isPrimary true, useRemark is false and the name is
    // returned; otherwise the primary form returns r.
    return if (useRemark) {
      r
    } else {
      n
    }
  }
}
