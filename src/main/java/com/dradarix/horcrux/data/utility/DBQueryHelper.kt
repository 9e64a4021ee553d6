/*
 * Read-only message queries: the key and timestamp of the message with the greatest createdTs, and
 * whether a key is stored.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import io.realm.Sort

/**
 *
 *  DBQueryHelper
 *  Helper class to query database
 *
 */
object DBQueryHelper {
  fun largestMessageKeyInDB(realm: Realm): String? {
    // Sorts every message descending and takes the first, so an empty store yields null.
    val lastMsg = realm.where(Msg::class.java).sort("createdTs", Sort.DESCENDING).findAll()

    if (lastMsg.size > 0) {
      return lastMsg.first()?.key
    } else {
      return null
    }
  }

  fun largestMessageTsInDB(realm: Realm): Long {
    val lastMsg = realm.where(Msg::class.java).sort("createdTs", Sort.DESCENDING).findAll()

    if (lastMsg.size > 0) {
      // A null first element and an empty store both give 0.
      return lastMsg.first()?.createdTs ?: 0
    } else {
      return 0
    }
  }

  fun msgExistWithKey(realm: Realm, key: String?): Boolean {
    // A null key returns false without querying.
    key ?: return false
    return realm.where(Msg::class.java).equalTo("key", key).count() > 0
  }
}
