/*
 * Holds the copied fields of a reposted message, which Message reaches through its repost
 * property, with Gson mapping the snake_case JSON keys. id, messageKey and vchannelId are
 * lateinit, so reading one before it is set throws.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class MessageRepost : RealmObject() {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("message_key")
    lateinit var messageKey:String

    @SerializedName("vchannel_id")
    lateinit var vchannelId:String

    @SerializedName("text")
    var text: String? = null

    @SerializedName("subtype")
    var subtype: String? = null

    @SerializedName("created_ts")
    var createdTs: Long = 0

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("robot_id")
    var robotId: String? = null
}
