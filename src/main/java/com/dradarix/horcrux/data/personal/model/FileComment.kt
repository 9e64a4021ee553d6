/*
 * Realm-persisted comment on a file, linked by fileId, that Gson fills from JSON.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class FileComment : RealmObject() {
  @SerializedName("created")
  var created: Date? = null
  /**
   * Stays 0 when created_ts is absent from the JSON.
   */
  @SerializedName("created_ts")
  var createdTs: Long = 0
  @SerializedName("file_id")
  var fileId: String? = null
  @SerializedName("id")
  @PrimaryKey
  lateinit var id: String
  @SerializedName("text")
  var text: String? = null
  @SerializedName("uid")
  var uid: String? = null
  /**
   * Unlike created, updated is kept as a raw String, not parsed into a Date.
   */
  @SerializedName("updated")
  var updated: String? = null
  @SerializedName("team_id")
  var teamId: String? = null
}
