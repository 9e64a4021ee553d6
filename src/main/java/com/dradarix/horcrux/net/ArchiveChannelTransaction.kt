/*
 * A Realm write transaction that marks a Channel inactive and then, through ConversationHelper,
 * deletes the data tied to its vchannelId, all within the same write.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.utility.ConversationHelper

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class ArchiveChannelTransaction(private val receiver: Realm,
                                private val result: Ref.ObjectRef<Any?>,
                                val channel: Channel) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // The flag is set inside the open write, which Realm requires for changes to managed objects.
    channel.isInactive = true
    ConversationHelper.deleteWithRelationshipFromRealm(receiver, channel.vchannelId)
     }
}
}
