/*
 * Realm-stored image url and size; width and height default to 100.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class BearyImage: RealmObject() {
    @SerializedName("url")
    var url: String? = null
    @SerializedName("width")
    var width: Int = 100
    @SerializedName("height")
    var height: Int = 100

}
