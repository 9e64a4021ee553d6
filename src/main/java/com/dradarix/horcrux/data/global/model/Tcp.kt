/*
 * Stored in Realm; both fields default to empty strings rather than null.
 */
package com.dradarix.horcrux.data.global.model

import io.realm.RealmObject

/**
 * Address and key of the team's socket endpoint.
 */
open class Tcp : RealmObject() {
    var url: String = ""
    var key: String = ""
}
