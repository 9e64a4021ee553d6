/*
 * A Realm write transaction that calls updateTsIfNotEarlier on a conversation, passing the
 * conversation's own updatedTs.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Conversation

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class UpdateUserTsTransaction(private val receiver: Realm,
                              private val result: Ref.ObjectRef<Any?>,
                              val conversation: Conversation) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    conversation.updateTsIfNotEarlier(conversation.updatedTs)
     }
}
}
