/*
 * A Realm write transaction that appends uid to an existing Reaction's uids list only when no
 * entry with that string is already present. Repeated calls for the same uid leave a single entry.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class AddReactionUidTransaction(private val receiver: Realm,
                                private val result: Ref.ObjectRef<Any?>,
                                val item: com.dradarix.horcrux.data.personal.model.Reaction,
                                val reactionName: kotlin.String,
                                val realmInstance: io.realm.Realm, val uid: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // any is true when no BearyString in uids matches uid. For example, uids ["a"] with uid "b"
    // gives true and appends "b", while uid "a" gives false and changes nothing.
    val any = item.uids.firstOrNull { it.string == uid } == null
    if (any) {
        item.apply {
            uids.add(com.dradarix.horcrux.data.personal.model.BearyString(uid))
        }
    }
     }
}
}
