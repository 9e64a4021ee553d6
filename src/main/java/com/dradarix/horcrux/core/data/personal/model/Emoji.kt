/*
 * Persists a custom emoji read from JSON in Realm, keyed by id; every other field is nullable, so
 * a missing JSON key leaves it null.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Emoji : RealmObject() {
    @SerializedName("created")
    var created: Date? = null

    @SerializedName("team_id")
    var teamId: String? = null

    /**
     * Unique Realm key; as a lateinit property, reading it before it is assigned throws.
     */
    @PrimaryKey
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("url")
    var url: String? = null
}
