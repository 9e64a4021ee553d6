/*
 * Realm object holding one string, used as the element of BearyFile.vcids.
 */
package com.dradarix.horcrux.data.personal.model

import io.realm.RealmObject

open class BearyString(string: String = ""): RealmObject() {
    var string: String = string
}
