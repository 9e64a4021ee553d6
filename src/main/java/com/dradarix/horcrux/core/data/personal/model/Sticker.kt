/*
 * Describes one sticker as a Realm object that Gson reads from JSON, keyed by id.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Sticker : RealmObject() {

  @PrimaryKey
  @SerializedName("id")
  lateinit var id: String
  /**
   * Width and height stay 0 when the JSON omits them.
   */
  @SerializedName("height")
  var height: Int = 0
  @SerializedName("name")
  var name: String? = null
  @SerializedName("pack")
  var pack: String? = null
  @SerializedName("type")
  lateinit var type: String
  @SerializedName("url")
  lateinit var url: String
  @SerializedName("width")
  var width: Int = 0
}
