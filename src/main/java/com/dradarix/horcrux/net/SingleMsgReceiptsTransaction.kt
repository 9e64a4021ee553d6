/*
 * Merges receipt maps into a message's receipts inside a Realm transaction, updating the status of
 * the receipt whose receiverUid matches receiver_uid or creating a new receipt when none does.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import io.realm.Realm
import kotlin.jvm.internal.Ref

class SingleMsgReceiptsTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val receipts: List<Map<String, Any?>>,
        private val msg: Msg,
        private val realmInlined: Realm
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        for (receipt in this.receipts) {
            // These casts are hard: a missing or non-string receiver_uid or status throws and
            // stops the loop.
            val uid = receipt["receiver_uid"] as String
            val status = receipt["status"] as String
            // If two maps share a uid, the second finds the receipt the first one added and
            // updates its status.
            val msgReceipt = msg.receipts.find { it.receiverUid == uid }
            if (msgReceipt != null) {
                msgReceipt.status = status
            } else {
                val entity = MsgReceipt()
                entity.status = status
                entity.receiverUid = uid
                realmInlined.copyToRealm(entity)
                msg.receipts.add(entity)
            }
        }
        ref.element = Unit
    }
}
