/*
 * Clears a message's pin id inside a Realm transaction; when no pin id is set it only logs the
 * payload map as an error, and it still writes Unit into the shared result holder.
 */
package com.dradarix.horcrux.net

import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import kotlin.jvm.internal.Ref

class UnPinMessageTransaction(
        private val receiver: Realm,
        private val result: Ref.ObjectRef<Any?>,
        private val msg: Msg,
        private val realmInlined: Realm,
        private val data: Map<String, Any?>
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val ref = result
        val receiverRealm = receiver

        if (this.msg.pinId != null) {
            this.msg.pinId = null
        } else {
            Logger.e("can't find the pin_id for msg:" + this.data)
        }
        ref.element = Unit
    }
}
