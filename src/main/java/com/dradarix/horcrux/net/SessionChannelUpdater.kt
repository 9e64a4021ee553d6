/*
 * Finds the Conversation whose primary key equals the SessionChannel's vchannelId, creating one
 * with that key if none exists. It then stamps the conversation with the current time and links it
 * to the channel.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.getPrimaryKey
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.SessionChannel

import io.realm.Realm

object SessionChannelUpdater : (Realm, com.dradarix.horcrux.data.personal.model.SessionChannel, Boolean) -> Unit {

    override fun invoke(realmInstance: Realm,
                        data: SessionChannel,
                        performTransaction: Boolean) {
        // Realm's createObject and the field updates need an open write transaction, so callers
        // must invoke this inside one.
        data.run {
            (realmInstance.where(Conversation::class.java).equalTo(realmInstance.getPrimaryKey(Conversation::class.java), vchannelId).findFirst()
                    ?: run {
                        // The primary key is given at creation, so a later lookup finds this
                        // object.
                        realmInstance.createObject(
                                Conversation::class.java, vchannelId)
                    }).run {
                // The current time is passed, so the effect depends on how updateTsIfNotEarlier
                // compares it with the stored value.
                updateTsIfNotEarlier(System.currentTimeMillis())
                setVChannel(data)
            }
        }
    }
}
