/*
 * Realm-persisted public and private bucket names read from the JSON keys public and private, each
 * with a non-empty default.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class StorageBucket : RealmObject() {
    @SerializedName("public")
    var publicBucket: String = "bearychat"
    @SerializedName("private")
    var privateBucket: String = "snitch"
}
