/*
 * Holds one ended meeting as Gson builds it from JSON, with snake_case keys mapped by
 * SerializedName; a lateinit field absent from the JSON throws when read, while startedAt and
 * endedAt stay null.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class MeetingRecordModel : Serializable {
    lateinit var id: String
    @SerializedName("team_id")
    lateinit var teamId: String
    @SerializedName("vchannel_id")
    lateinit var vchannelId: String
    lateinit var name: String
    lateinit var type: String
    lateinit var status: String
    @SerializedName("channel_name")
    lateinit var channelName: String
    @SerializedName("created_at")
    lateinit var createdAt: Date
    @SerializedName("updated_at")
    lateinit var updatedAt: Date
    /**
     * VideoChatRecordAdapter divides this by 60 with integer division, so 119 seconds show as 1
     * minute.
     */
    var duration: Long = 0 // Seconds
    @SerializedName("team_member_id")
    lateinit var ownerId: String
    @SerializedName("started_at")
    var startedAt: Date? = null
    @SerializedName("ended_at")
    var endedAt: Date? = null
    lateinit var members: ArrayList<MeetingRecordMember>
}
