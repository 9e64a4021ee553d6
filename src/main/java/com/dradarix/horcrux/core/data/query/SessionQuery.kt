/*
 * Finds the stored session for a subdomain, returning null when no session has that subdomain.
 */
package com.dradarix.horcrux.core.data.query

import com.dradarix.horcrux.core.data.global.model.Session
import io.realm.Realm

object SessionQuery {

  fun findSession(realm: Realm, subdomain: String): Session? =
      realm.where(Session::class.java).equalTo("subdomain", subdomain).findFirst()
}
