/*
 * Converts parts of a generic result map into typed models. Each map is serialized to a JSON
 * string with JSONObject and then deserialized with Gson, so field mapping follows Gson's rules
 * for each model class.
 */
package com.dradarix.horcrux.ui.chat.videochat

import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.personal.model.Rtm
import com.google.gson.Gson
import org.json.JSONObject

object MeetingJsonParser {
    fun parseMeeting(result: Map<String, Any>): Meeting {
        // Throws if the key is missing or is not a map. The cast checks only the Map type, not the
        // types of its entries.
        val meetingMap = result["meeting"] as Map<String, Any>
        val meetingJson = JSONObject(meetingMap).toString()
        return Gson().fromJson(meetingJson, Meeting::class.java)
    }

    fun parseMeetingMember(data: Map<String, Any>): MeetingMember {
        val memberMap = data["member"] as Map<String, Any>
        val memberJson = JSONObject(memberMap).toString()
        return Gson().fromJson(memberJson, MeetingMember::class.java)
    }

    /**
     * Unlike parseMeetingMember, this converts the whole map it is given, for data that is already
     * a member object.
     */
    fun parseMemberOf(data: Map<String, Any>): MeetingMember {
        val memberJson = JSONObject(data).toString()
        return Gson().fromJson(memberJson, MeetingMember::class.java)
    }

    fun parseRtm(data: Map<String, Any>): Rtm {
        val json = JSONObject(data["rtm"] as Map<String, Any>).toString()
        return Gson().fromJson(json, Rtm::class.java)
    }
}
