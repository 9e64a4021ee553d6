/*
 * Realm-persisted emoji record filled by Gson, with every JSON key named explicitly.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Emoji : RealmObject() {
  /**
   * Gson parses this key into a Date, so its format must match the Gson instance's date handling;
   * a missing key leaves null.
   */
  @SerializedName("created")
  var created: Date? = null
  @SerializedName("id")
  @PrimaryKey
  lateinit var id: String
  @SerializedName("name")
  var name: String? = null
  @SerializedName("type")
  var type: String? = null
  @SerializedName("uid")
  var uid: String? = null
  @SerializedName("updated")
  var updated: Date? = null
  @SerializedName("team_id")
  var teamId: String? = null
  @SerializedName("url")
  var url: String? = null
}
