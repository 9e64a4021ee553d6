/*
 * Persists a comment on a file in Realm, keyed by id and tied to its file through fileId.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class FileComment : RealmObject() {

    @SerializedName("created")
    var created: Date? = null
    /**
     * Numeric timestamp kept beside created; it stays 0 when the JSON lacks created_ts.
     */
    @SerializedName("created_ts")
    var createdTs: Long = 0
    @SerializedName("file_id")
    var fileId: String? = null
    @SerializedName("team_id")
    var teamId: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("uid")
    var uid: String? = null
    /**
     * Kept as the raw JSON string rather than parsed into a Date like created.
     */
    @SerializedName("updated")
    var updated: String? = null
    @PrimaryKey
    @SerializedName("id")
    lateinit var id: String

}
