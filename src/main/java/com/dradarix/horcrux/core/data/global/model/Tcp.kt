/*
 * Holds a TCP URL and a key, both empty by default.
 */
package com.dradarix.horcrux.core.data.global.model

import io.realm.RealmObject

open class Tcp : RealmObject() {
    var url: String = ""
    var key: String = ""
}
