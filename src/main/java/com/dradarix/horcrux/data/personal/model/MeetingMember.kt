/*
 * Holds one meeting participant's record. Gson fills it from the JSON keys named in each
 * @SerializedName, and it is Serializable so it can be passed whole. The status is a plain string
 * that the four checks compare against the companion constants, so an unknown status makes all
 * four return false.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MeetingMember : Serializable {


    companion object {
        const val STATUS_INVITED = "INVITED"
        const val STATUS_JOINED = "JOINED"
        const val STATUS_LEFT = "LEFT"
        const val STATUS_REJECTED = "REJECTED"
    }

    @SerializedName("meeting_id")
    lateinit var meetingId: String

    @SerializedName("team_member_id")
    lateinit var uid: String

    @SerializedName("channel_key")
    var channelKey: String? = null

    @SerializedName("channel_name")
    var channelName: String? = null

    @SerializedName("_id")
    var agoraUid: Int = 0

    @SerializedName("is_video_enabled")
    var videoEnabled: Boolean = false

    @SerializedName("is_voice_enabled")
    var voiceEnabled: Boolean = false

    var token: String? = null

    /**
     * With no status set, isLeft() is true and the other three checks are false.
     */
    var status: String = STATUS_LEFT

    fun isInvited(): Boolean = status == STATUS_INVITED
    fun isJoined(): Boolean = status == STATUS_JOINED
    fun isLeft(): Boolean = status == STATUS_LEFT
    fun isRejected(): Boolean = status == STATUS_REJECTED

}
