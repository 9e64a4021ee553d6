/*
 * Holds storage settings: a type, an upload endpoint, and optional domains and buckets.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Storage : RealmObject() {
    /**
     * Reading this before it is assigned throws.
     */
    lateinit var type: String

    @SerializedName("upload_endpoint")
    lateinit var uploadEndpoint: String

    /**
     * With no SerializedName, the JSON key is the field name.
     */
    var domain: StorageDomain? = null

    var bucket: StorageBucket? = null
}
