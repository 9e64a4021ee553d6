/*
 * Realm-stored record of a message mention, keyed by id, with fields filled from JSON by Gson.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Mention : RealmObject() {
  @PrimaryKey
  @SerializedName("id")
  lateinit var id: String

  @SerializedName("vchannel_id")
  var vchannelId: String? = null

  @SerializedName("message")
  var msg: Msg? = null

  /**
   * Timestamp that MentionHelper sorts mentions by, newest first.
   */
  @SerializedName("msg_ts")
  var msgTs: Long = 0L
}
