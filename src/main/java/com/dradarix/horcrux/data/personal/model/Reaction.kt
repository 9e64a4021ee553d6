/*
 * Realm-stored reaction string together with a list of uids held as BearyString entries.
 */
package com.dradarix.horcrux.data.personal.model

import io.realm.RealmList
import io.realm.RealmObject

open class Reaction : RealmObject() {

    open lateinit var reaction: String

    open var uids: RealmList<BearyString> = RealmList()

}
