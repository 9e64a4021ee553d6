/*
 * Stores one permission rule from JSON in Realm, keyed by sort; TeamPermission's checks read only
 * value, comparing it with the companion rule strings.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TeamPermissionItem : RealmObject() {

    @SerializedName("sort")
    @PrimaryKey
    var sort = -1
    @SerializedName("default")
    lateinit var default: String
    @SerializedName("options")
    lateinit var options: RealmList<BearyString>
    @SerializedName("value")
    lateinit var value: String
}
