/*
 * Realm-persisted invitation keyed by account, with an optional role and an optional RealmList of
 * BearyString channels.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Invitation : RealmObject() {

  @PrimaryKey @SerializedName("account") lateinit var account: String
  @SerializedName("role") var role: String? = null
  @SerializedName("channels") var channels: RealmList<BearyString>? = null
}
