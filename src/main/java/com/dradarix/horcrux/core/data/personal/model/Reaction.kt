/*
 * Realm record pairing a reaction string with its users' uids.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmList
import io.realm.RealmObject

open class Reaction: RealmObject() {
    lateinit var reaction: String
    var uids = RealmList<String>()
}
