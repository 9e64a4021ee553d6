/*
 * Realm-stored pair of flags, auto and manual, both false by default.
 */
package com.dradarix.horcrux.data.personal.model

import io.realm.RealmObject

open class DesktopAway : RealmObject() {
  var auto: Boolean = false
  var manual: Boolean = false
}
