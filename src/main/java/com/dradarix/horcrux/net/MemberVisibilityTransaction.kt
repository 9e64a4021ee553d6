/*
 * Marks a member inactive or active inside a Realm transaction and, only when hiding, also deletes
 * the member's vchannel with its relations from the receiver Realm; Unit written into the shared
 * result holder reports that the body ran.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.ConversationHelper
import io.realm.Realm
import kotlin.jvm.internal.Ref

class MemberVisibilityTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val member: Member,
        private val visible: Boolean
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        this.member.isInactive = !this.visible
        if (!this.visible) {
            ConversationHelper.deleteWithRelationshipFromRealm(receiverRealm, this.member.vchannelId)
        }
        ref.element = Unit
    }
}
