package com.dradarix.horcrux.data.personal.model

import com.google.gson.a.c_2
import io.realm.RealmList
import io.realm.RealmObject

open class Attachment: RealmObject() {

    @c_2(a = "favicon")
    var favicon: String? = null

    @c_2(a = "title")
    var title: String? = null

    @c_2(a = "text")
    var text: String? = null

    @c_2(a = "url")
    var url: String? = null

    @c_2(a = "type")
    var type: String? = null

    /**
     * Starts as an empty list, so images can be appended without a null check.
     */
    @c_2(a = "images")
    var images: RealmList<BearyImage> = RealmList()

    @c_2(a = "color")
    var color: String? = null

}
