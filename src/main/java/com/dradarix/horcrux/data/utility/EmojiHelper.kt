/*
 * Reads and writes Emoji records in Realm, with every write inside safeExecuteTransaction.
 * setEmojis replaces the whole set: it deletes all emojis, then upserts the list in the same
 * block, so stored emojis absent from the list are gone. setEmoji upserts one without touching the
 * rest.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.safeExecuteTransaction
import com.dradarix.horcrux.data.personal.model.Emoji
import io.realm.Realm
import io.realm.RealmResults
import util.log.Logger

/**
 *
 *  EmojiHelper
 *  Helper class of [Emoji]
 *
 */
object EmojiHelper {
  /**
   * Returns live results of every stored emoji.
   */
  fun getEmojis(realm: Realm): RealmResults<Emoji> {
    return realm.where(Emoji::class.java).findAll()
  }

  fun setEmojis(realm: Realm, emojis: List<Emoji>) {
    realm.safeExecuteTransaction {
      realm.where(Emoji::class.java).findAll().deleteAllFromRealm()
      realm.copyToRealmOrUpdate(emojis)
    }
  }

  fun setEmoji(realm: Realm, emoji: Emoji) {
    realm.safeExecuteTransaction {
      realm.copyToRealmOrUpdate(emoji)
    }
  }

  /**
   * Only ArrayIndexOutOfBoundsException is caught and turned into null; other exceptions
   * propagate.
   */
  fun getEmojiByName(realm: Realm, name: String): Emoji? {
    try {
      return realm.where(Emoji::class.java).equalTo("name", name).findFirst()
    } catch (e: ArrayIndexOutOfBoundsException) {
      // the query may fail for some names; log it and treat the emoji as missing
      Logger.error(e)
      return null
    }
  }

  fun getEmojiById(realm: Realm, id: String?): Emoji? {
    // A null id returns null without querying.
    id ?: return null

    return realm.where(Emoji::class.java).equalTo("id", id).findFirst()
  }

  fun removeEmojiById(realm: Realm, id: String) {
    realm.safeExecuteTransaction {
      // Deletes every match for the id; no match is a no-op.
      realm.where(Emoji::class.java).equalTo("id", id).findAll().deleteAllFromRealm()
    }
  }
}
