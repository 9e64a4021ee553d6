/*
 * Sets a member's presence string inside a Realm transaction and writes Unit into the shared
 * result holder so the caller can see the write ran.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Member
import io.realm.Realm
import kotlin.jvm.internal.Ref

class UpdatePresenceTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val member: Member,
        private val presence: String
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        this.member.presence = this.presence
        ref.element = Unit
    }
}
