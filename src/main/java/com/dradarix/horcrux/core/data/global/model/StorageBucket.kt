/*
 * Holds the names of the public and private storage buckets.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class StorageBucket : RealmObject() {
    /**
     * The field keeps this default until it is assigned.
     */
    @SerializedName("public")
    var publicBucket: String = "acme"

    @SerializedName("private")
    var privateBucket: String = "snitch"
}
