/*
 * Holds one attachment's display data as a Realm object that Gson fills from JSON. It has no
 * primary key, so each copy is a separate row.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Attachment : RealmObject() {

    @SerializedName("color")
    var color: String? = null

    @SerializedName("images")
    var images: RealmList<BearyImage>

    @SerializedName("favicon")
    var favicon: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("type")
    var type: String? = null

    init {
        images = RealmList()
    }

    /**
     * Has no SerializedName, so Gson matches it by its field name.
     */
    var referKey: String? = null
}
