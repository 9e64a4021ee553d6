/*
 * Holds a bot account as a Realm object that Gson fills from JSON, each field bound to its JSON
 * key by @SerializedName; the id primary key identifies one stored robot.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Robot : RealmObject(),
  HasAvatar {

  /**
   * Reading id before Gson or a caller sets it throws UninitializedPropertyAccessException.
   */
  @PrimaryKey
  @SerializedName("id")
  open lateinit var id: String

  @SerializedName("avatar_url")
  override var avatarUrl: String? = null

  @SerializedName("channel_id")
  var channelId: String? = null

  @SerializedName("created")
  var created: Date? = null

  @SerializedName("deleted")
  var deleted: Boolean = false

  @SerializedName("description")
  var description: String? = null

  @SerializedName("inactive")
  var inactive: Boolean = false

  @SerializedName("meta")
  var meta: Meta? = null

  @SerializedName("name")
  var name: String = ""

  @SerializedName("team_id")
  var teamId: String? = null

  @SerializedName("thirdparty_url")
  var thirdpartyUrl: String? = null

  @SerializedName("token")
  var token: String? = null

  /**
   * type and uid are lateinit as well, so reading either one throws if the JSON left it unset.
   */
  @SerializedName("type")
  lateinit var type: String

  @SerializedName("uid")
  lateinit var uid: String

  @SerializedName("updated")
  var updated: Date? = null

  @SerializedName("vchannel_id")
  open var vchannelId: String = ""

  /**
   * Returns name, which defaults to an empty string, so this yields null only if a subclass
   * overrides it.
   */
  open fun getDisplayName(): String? = name
  open fun getInformation(): String = "robot"

}
