/*
 * A Realm write transaction that removes uid from a Reaction's uids and deletes the whole Reaction
 * once no uids remain.
 */
package com.dradarix.horcrux.net

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class DeleteReactionTransaction(private val receiver: Realm,
                                private val result: Ref.ObjectRef<Any?>,
                                val item: com.dradarix.horcrux.data.personal.model.Reaction,
                                val reactionName: kotlin.String,
                                val realmInstance: io.realm.Realm, val uid: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // Removes every entry whose string equals uid, so duplicates go too.
    item.uids.removeAll { it.string == uid  }
    // For example, uids ["a"] minus "a" leaves an empty list, so the Reaction itself is deleted.
    if (item.uids.isEmpty()) {
        item.run {
            deleteFromRealm()
        }
    }
     }
}
}
