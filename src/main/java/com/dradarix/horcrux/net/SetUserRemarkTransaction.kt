/*
 * Copies remark data from a payload map onto a member inside a Realm transaction: pinyins, remark
 * and index_symbol directly, and updated_at after parsing by DateParser.
 */
package com.dradarix.horcrux.net

import dradarix.com.korealm_lib.date.DateParser
import com.dradarix.horcrux.data.personal.model.Member
import io.realm.Realm
import kotlin.jvm.internal.Ref

class SetUserRemarkTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val member: Member,
        private val realmInlined: Realm,
        private val data: Map<String, Any?>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        // A missing key or a non-string value turns into null through as?, and that null
        // overwrites the member's field.
        val pinyins = this.data["pinyins"] as? String
        val remark = this.data["remark"] as? String
        val indexSymbol = this.data["index_symbol"] as? String
        val updatedAt = this.data["updated_at"] as? String
        this.member.pinyins = pinyins
        this.member.remark = remark
        this.member.indexSymbol = indexSymbol
        this.member.updated = DateParser.parse(updatedAt)
        ref.element = Unit
    }
}
