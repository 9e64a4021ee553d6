/*
 * A Realm write transaction that removes every BearyFile whose id equals fileId. It then writes
 * the supplied message maps through MsgHelper in the same transaction.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.utility.MsgHelper

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class DeleteFileTransaction(private val receiver: Realm,
                            private val result: Ref.ObjectRef<Any?>,
                            val fileId: kotlin.String?,
                            val msgs: kotlin.collections.List<*>?) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    where<BearyFile>(BearyFile::class.java)
            .equalTo("id", fileId)
            .findAll()
            .deleteAllFromRealm()

    // A null or empty msgs list skips the message update. Otherwise the list is cast unchecked to
    // List<Map<String, Any?>> and written with both flags false.
    msgs?.run {
        if (this.isNotEmpty()) {
            MsgHelper.addOrUpdateMapMsgs(receiver, this as List<Map<String, Any?>>, false, false)
        }
    }
    // result.element is always Unit.
    Unit
     }
}
}
