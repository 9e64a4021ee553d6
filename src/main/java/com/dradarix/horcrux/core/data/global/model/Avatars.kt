/*
 * Stores the large, medium and small avatar image strings for an account.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Avatars : RealmObject() {
    @SerializedName("large")
    var large: String = ""
    @SerializedName("medium")
    var medium: String = ""
    @SerializedName("small")
    var small: String = ""

    /**
     * Repeats the empty-string defaults, so missing JSON keys leave "".
     */
    init {
        small = ""
        medium = ""
        large = ""
    }
}
