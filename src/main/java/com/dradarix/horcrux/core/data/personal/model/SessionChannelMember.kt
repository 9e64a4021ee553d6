/*
 * Stores a uid with channel and vchannel ids as a Realm object read from JSON by Gson; it has no
 * primary key, and every field stays null when its key is absent.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.util.Date

open class SessionChannelMember : RealmObject() {
  @SerializedName("channel_id")
  var channelId: String? = null
  @SerializedName("created")
  var created: Date? = null
  @SerializedName("id")
  var id: String? = null
  @SerializedName("uid")
  var uid: String? = null
  @SerializedName("updated")
  var updated: Date? = null
  @SerializedName("vchannel_id")
  var vchannelId: String? = null
}
