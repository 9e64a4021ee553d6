/*
 * Realm-stored link or content preview filled from JSON by Gson. Its scalar fields default to
 * null, and images defaults to an empty list of BearyImage entries.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Attachment: RealmObject() {

    @SerializedName("favicon")
    var favicon: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("images")
    var images: RealmList<BearyImage> = RealmList()

    @SerializedName("color")
    var color: String? = null

}
