/*
 * Stores the latest change-log version next to the version the user has read.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ChangeLog : RealmObject() {
    @SerializedName("latest")
    var latest: String? = null
    @SerializedName("read_version")
    var readVersion: String? = null
}
