/*
 * A Realm write transaction that deletes a channel's announcement records by channelId and then
 * clears the channel's announcement link.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.utility.AnnouncementHelper

import io.realm.Realm
import io.realm.Realm.Transaction

import kotlin.jvm.internal.Ref

class DeleteAnnouncementTransaction(private val receiver: Realm,
                                    private val result: Ref.ObjectRef<Any?>,
                                    val channel: com.dradarix.horcrux.data.personal.model.Channel,
                                    val realmInstance: io.realm.Realm, val channelId: kotlin.String) : Transaction {
    override fun execute(realm: Realm) {
result.element = with(receiver) { 
    // The deletion goes through realmInstance rather than receiver; both are supplied by the
    // caller.
    AnnouncementHelper.deleteAnnByChannelId(realmInstance, channelId)
    // Since the block ends with an assignment, result.element is Unit.
    channel.announcement = null
     }
}
}
