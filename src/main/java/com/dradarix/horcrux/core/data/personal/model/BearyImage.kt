/*
 * A Realm-stored image, read by Gson. Width and height fall back to 100 when absent.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class BearyImage : RealmObject() {
    @SerializedName("url")
    var url: String = ""
    /**
     * Has no SerializedName, so Gson maps it by the field name "type".
     */
    var type: String = ""
    @SerializedName("height")
    var height: Int = 100
    @SerializedName("width")
    var width: Int = 100

}
