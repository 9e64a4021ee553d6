/*
 * Realm-stored starred item, keyed by id, whose fields Gson fills from JSON, including the target
 * type and id and the created and updated dates.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.util.Date

open class Star: RealmObject() {
    @PrimaryKey
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("target_type")
    var targetType: String? = null

    @SerializedName("target_id")
    var targetId: String? = null

    /**
     * Realm does not persist this field, so the data map exists only on objects parsed from JSON,
     * not on stored records.
     */
    @Ignore
    @SerializedName("data")
    val data: Map<String, Any>? = null

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("updated")
    var updated: Date? = null
}
