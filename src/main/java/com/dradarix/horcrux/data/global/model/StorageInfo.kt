/*
 * Realm model combining a lateinit type with optional bucket and domain settings.
 */
package com.dradarix.horcrux.data.global.model

import io.realm.RealmObject

open class StorageInfo : RealmObject() {
    lateinit var type: String
    var bucket: StorageBucket? = null
    var domain: StorageDomain? = null
}
