/*
 * Wraps Realm queries for Robot records: listing newest-first by creation key, lookup by id or by
 * vchannel id, and replacing the whole stored set.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.model.Robot
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import unnamed.BotKeys

object RobotHelper {
    fun getRobots(realm: Realm): RealmResults<Robot> {
        return realm.where(Robot::class.java)
                .sort(BotKeys.created, Sort.DESCENDING).findAll()
    }

    fun setRobots(realm: Realm, robots: List<Robot>) {
        // Reuses the caller's open transaction when there is one, because Realm writes must run
        // inside a transaction. Either way, every stored Robot is deleted before the new list is
        // written.
        if (realm.isInTransaction) {
            realm.where(Robot::class.java).findAll().deleteAllFromRealm()
            realm.copyToRealmOrUpdate(robots)
        } else {
            realm.executeTransaction { _ ->
                realm.where(Robot::class.java).findAll().deleteAllFromRealm()
                realm.copyToRealmOrUpdate(robots)
            }
        }
    }

    fun getRobotById(realm: Realm, id: String): Robot? {
        return realm.where(Robot::class.java).equalTo(BotKeys.id, id).findFirst()
    }

    fun getRobotsCountByVid(realm: Realm, vid: String): Int {
        // Counts by loading all matching results and taking their size.
        return realm.where(Robot::class.java).equalTo(BotKeys.vchannelId, vid).findAll().size
    }

    fun getRobotsByVid(realm: Realm, vid: String): List<Robot> {
        return realm.where(Robot::class.java).equalTo(BotKeys.vchannelId, vid).findAll()
    }
}
