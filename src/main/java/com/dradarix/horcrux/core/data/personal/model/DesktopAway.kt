/*
 * Realm object holding separate automatic and manual away flags, both false until set.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmObject

open class DesktopAway : RealmObject() {
    var auto: Boolean = false
    var manual: Boolean = false
}
