/*
 * A Realm write transaction that creates or updates a channel from raw map data. If a conversation
 * already exists for that channel, it refreshes the conversation's timestamp and channel link.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.utility.ChannelHelper

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

import unnamed.ConversationFinder

class ChannelUpdateOrCreateTransaction(private val receiver: Realm,
                                       private val result: Ref.ObjectRef<Any?>,
                                       val data: kotlin.collections.Map<*, *>) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // The map is cast unchecked to Map<String, Any>. If the helper returns null, no conversation
    // is touched.
    ChannelHelper.addOrUpdateChannelWithMapData(receiver, data as Map<String, Any>)?.let {
        // Only an existing conversation is refreshed; none is created here.
        ConversationFinder.findConversation(receiver, it.vchannelId)?.run {
            updateTsIfNotEarlier(System.currentTimeMillis())
            setVChannel(it)
        }
    }
    // The block ends in Unit, so result.element is Unit whatever the let chain returned.
    Unit
     }
}
}
