/*
 * Saves do-not-disturb settings from a payload map through RealmDndSync into realmInlined and
 * links the returned object to the member, all inside one Realm transaction, then writes Unit into
 * the result holder.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Member
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.RealmDndSync

class UpdateDndTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val member: Member,
        private val realmInlined: Realm,
        private val data: Map<String, Any?>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        this.member.dnd = RealmDndSync.save(this.realmInlined, JSONObject(this.data))
        ref.element = Unit
    }
}
