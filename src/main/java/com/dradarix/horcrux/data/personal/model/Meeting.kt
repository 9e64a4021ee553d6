package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * The is* checks compare status exactly and are case-sensitive, so any other value, such as a
 * lowercase one, makes all three false.
 */
class Meeting : Serializable {
  lateinit var id: String
  lateinit var type: String
  lateinit var name: String
  @SerializedName("team_id")
  lateinit var teamId: String
  @SerializedName("vchannel_id")
  lateinit var vchannelId: String
  @SerializedName("channel_name")
  lateinit var channelName: String
  lateinit var status: String
  lateinit var members: ArrayList<MeetingMember>
  @SerializedName("started_at")
  var startedAt: Date? = null // Time when the meeting was started
  @SerializedName("ended_at")
  var endedAt: Date? = null // Time when the meeting was ended
  /**
   * duration is 0 when absent; nothing here works it out from startedAt and endedAt.
   */
  var duration: Long = 0
  @SerializedName("created_at")
  lateinit var createdAt: Date // Time when the call log was created
  @SerializedName("updated_at")
  lateinit var updatedAt: Date // Time when the call log was ended/updated
  @SerializedName("team_member_id")
  lateinit var userId: String // User id of the caller

  fun isStarted(): Boolean {
    return status == "STARTED"
  }

  fun isCreated(): Boolean {
    return status == "CREATED"
  }

  fun isEnded(): Boolean {
    return status == "ENDED"
  }

}
