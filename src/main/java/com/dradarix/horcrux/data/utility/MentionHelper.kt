/*
 * Reads, saves and deletes Mention records in a given Realm. Saving upserts by primary key and
 * then parses each linked message inside the same write transaction.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Mention

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import timber.log.Timber

object MentionHelper {

  /**
   * Results come back ordered by msgTs, newest first.
   */
  fun getAllMentions(realm: Realm): RealmResults<Mention> {
    return realm.where(Mention::class.java)
        .findAllSorted("msgTs", Sort.DESCENDING)
  }

  fun addMentions(realm: Realm, mentions: List<Mention>) {
    // With no current team context or uid, nothing is saved.
    val teamContext = TeamContext.current() ?: return
    val currentUid = teamContext.uid ?: return
    realm.executeTransaction { realm ->
      realm.copyToRealmOrUpdate(mentions).forEach {
        // Runs on the managed copies inside the open transaction, so parse can write to the Realm.
        it.msg?.parse(realm, currentUid, false, false)
      }
    }
  }

  fun clearMentions(realm: Realm) {
    realm.beginTransaction()
    try {
      realm.delete(Mention::class.java)
      realm.commitTransaction()
    } catch (e: Exception) {
      Timber.e(e)
      // Rolls back the begun transaction, so a failed delete leaves the stored mentions as they
      // were.
      realm.cancelTransaction()
    }
  }

  fun deleteMention(realm: Realm, msgKey: String) {
    realm.beginTransaction()
    try {
      // Matches on the key field of the linked message.
      realm.where(Mention::class.java)
          .equalTo("msg.key", msgKey)
          .findAll()
          .deleteAllFromRealm()
      realm.commitTransaction()
    } catch (e: Exception) {
      Timber.e(e)
      realm.cancelTransaction()
    }
  }
}
