/*
 * Stores, as a Realm object parsed from JSON, a record that links a user uid to a channel by
 * vchannel and channel ids; it has no primary key and all fields may be null.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Date

open class SessionChannelMember : RealmObject() {

    @SerializedName("id") var id: String? = null

    @SerializedName("created") var created: Date? = null

    @SerializedName("updated") var updated: Date? = null

    @SerializedName("uid") var uid: String? = null

    @SerializedName("vchannel_id") var vchannelId: String? = null

    @SerializedName("channel_id") var channelId: String? = null
}
