/*
 * Stores one sticker from JSON in Realm, keyed by id, with its url, type, width, height and pack
 * name.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Sticker : RealmObject() {

    @SerializedName("height")
    var height: Int = 0

    /**
     * The id, type and url are lateinit, so reading one before it is set throws.
     */
    @SerializedName("id")
    @PrimaryKey
    lateinit var id: String

    @SerializedName("name")
    var name: String? = null

    @SerializedName("pack")
    var pack: String? = null

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("url")
    lateinit var url: String

    @SerializedName("width")
    var width: Int = 0
}
