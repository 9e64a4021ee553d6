/*
 * Replaces the reactions of one message inside a Realm transaction: it deletes the stored
 * reactions of the message found by msgKey, then adds each incoming reaction map through
 * EventHelper.handleAddReaction.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import kotlin.jvm.internal.Ref
import unnamed.MsgRealmMapper

class UpdateReactionTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val realmInlined: Realm,
        private val msgKey: String,
        private val reactions: List<Map<String, Any?>>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        var msg: Msg? = MsgRealmMapper.findMsg(this.realmInlined, this.msgKey)
        if (msg != null) {
            val exist = msg.reactions
            if (exist != null) {
                exist.deleteAllFromRealm()
            }
        }
        // The delete has to come before this loop so that only the incoming reactions remain
        // afterwards.
        for (reaction in this.reactions) {
            EventHelper.handleAddReaction(this.realmInlined, reaction)
        }
        ref.element = Unit
    }
}
