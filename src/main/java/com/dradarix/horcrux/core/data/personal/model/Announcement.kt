/*
 * Keeps at most one announcement per channel, keyed by channelId, with its author uid, team,
 * content and timestamps mapped by Gson from JSON.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Announcement : RealmObject() {

    @PrimaryKey
    @SerializedName("channel_id")
    lateinit var channelId: String

    @SerializedName("uid")
    lateinit var uid: String

    @SerializedName("team_id")
    lateinit var teamId: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("updated_at")
    var updateAt: String

    @SerializedName("created_at")
    var createTs: String

    @SerializedName("updated_ts")
    var updateTs: Long = 0

    @SerializedName("read_ts")
    var readTs: Long = 0

    /**
     * Kotlin needs the non-null date strings set at construction, so they start empty rather than
     * null.
     */
    init {
        createTs = ""
        updateAt = ""
    }
}
