/*
 * A Realm write transaction that creates a new managed Reaction, names it reactionName, seeds its
 * uids with uid, and appends it to msg's reactions.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class CreateReactionTransaction(private val receiver: Realm,
                                private val result: Ref.ObjectRef<Any?>,
                                val msg: com.dradarix.horcrux.data.personal.model.Msg,
                                val reactionName: kotlin.String,
                                val realmInstance: io.realm.Realm, val uid: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // Realm's createObject needs an open write transaction, which execute runs inside.
    val createObject = this.createObject(com.dradarix.horcrux.data.personal.model.Reaction::class.java)
    createObject.apply {
        reaction = reactionName
        uids.add(com.dradarix.horcrux.data.personal.model.BearyString(uid))
    }

    // The reaction is linked after its fields are set. result.element receives the Boolean
    // returned by add.
    msg.reactions.add(createObject)
     }
}
}
