/*
 * Finds the stored file whose id matches, or null when none exists.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.data.personal.model.BearyFile
import io.realm.Realm

object FileQuery {

  fun findFile(realm: Realm, fileId: String): BearyFile? =
      realm.where(BearyFile::class.java).equalTo("id", fileId).findFirst()
}
