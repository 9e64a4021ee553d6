/*
 * Realm-persisted department that Gson fills from JSON; pinyins and parentID read the name_pinyin
 * and parent_id keys.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Department : RealmObject() {
  /**
   * Primary key, so each stored Department needs a distinct id.
   */
  @PrimaryKey
  lateinit var id: String
  lateinit var name: String
  @SerializedName("name_pinyin")
  var pinyins: String? = null
  var sort: Int = 0
  @SerializedName("parent_id")
  var parentID: String? = null
}
