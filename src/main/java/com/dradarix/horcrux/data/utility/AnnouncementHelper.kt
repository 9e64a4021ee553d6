/*
 * Finds or deletes the Announcement stored in Realm for a channel id, and deletion reuses the
 * lookup inside a write transaction.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.model.Announcement
import io.realm.Realm
import unnamed.EventKeys

object AnnouncementHelper {
    fun getAnnouncementByChannelId(realm: Realm, channelId: String): Announcement? {
        return realm.where(Announcement::class.java)
                .equalTo(EventKeys.channelId, channelId)
                .findFirst()
    }

    fun deleteAnnByChannelId(realm: Realm, channelId: String) {
        // Realm does not allow nested transactions, so a transaction the caller already has open
        // is reused here.
        if(realm.isInTransaction){
            getAnnouncementByChannelId(realm, channelId)?.deleteFromRealm()
        }else{
            realm.executeTransaction(Realm.Transaction {
                getAnnouncementByChannelId(realm, channelId)?.deleteFromRealm()
            })
        }
    }
}
