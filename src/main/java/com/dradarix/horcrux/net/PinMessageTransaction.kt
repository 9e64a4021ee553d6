/*
 * Records a pin id on a message inside a Realm transaction, then writes Unit into the shared
 * result holder so a caller holding the same Ref sees completion.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import kotlin.jvm.internal.Ref

class PinMessageTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val msg: Msg,
        private val realmInlined: Realm,
        private val pinId: String
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver
        this.msg.pinId = this.pinId
        ref.element = Unit
    }
}
