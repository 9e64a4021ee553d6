package com.dradarix.horcrux.data.personal.model

import com.google.gson.a.c_2
import io.realm.RealmObject

open class BearyImage: RealmObject() {
    @c_2(a = "url")
    var url: String? = null
    /**
     * Width and height default to 100 when the payload omits them.
     */
    @c_2(a = "width")
    var width: Int = 100
    @c_2(a = "height")
    var height: Int = 100

}
