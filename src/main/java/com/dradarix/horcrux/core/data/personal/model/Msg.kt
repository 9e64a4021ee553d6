/*
 * Realm-stored chat message whose JSON-keyed fields come from the server and whose unannotated
 * fields are kept locally. Setting text also resets intermediateText and unescapedText, and the
 * getters of unescapedText and fallback fall back to text when their own value is empty. Delivery
 * state is persisted as an integer in stateValue and exposed as the state enum.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Msg : RealmObject() {
    @SerializedName("key") @PrimaryKey lateinit var key: String
    @SerializedName("vchannel_id") lateinit var vchannelId: String
    @SerializedName("subtype") var subtype = "normal"
    @SerializedName("text") var text = ""
        set(value) {
            field = value
            intermediateText = value
            unescapedText = value
        }
    var intermediateText = ""
    @SerializedName("star_id") var starId: String? = null
    @SerializedName("pin_id") var pinId: String? = null
    @SerializedName("edited") var edited = false
    // Falls back to the raw text while no unescaped form is stored
    var unescapedText = ""
        get() = if (field.isEmpty()) text else field
    var updated: Date? = null
    @SerializedName("id") var id: String? = null
    var localID: String? = null
    var isChannel = false
    @SerializedName("fallback") var fallback = ""
        get() = if (field.isEmpty()) unescapedText else field
    var mentioned = false
    var created: Date? = null
    @SerializedName("created_ts") var createdTs = 0L
    /**
     * Integer form of state; the default 0 reads as DELIVERED.
     */
    var stateValue = MessageState.DELIVERED.value
    @SerializedName("robot_id") var robotId: String? = null
    @SerializedName("attachments") var attachments = RealmList<Attachment>()
    @SerializedName("reactions") var reactions = RealmList<Reaction>()
    @SerializedName("refer_key") var referKey: String? = null
    var meeting: MsgMeeting? = null
    var image: BearyImage? = null
    var file: BearyFile? = null
    var uid: String? = null

    val incoming: Boolean
        get() = false

    /**
     * Reads and writes go through stateValue.
     */
    var state: MessageState
        get() = MessageState.values().firstOrNull { it.value == stateValue } ?: MessageState.DELIVERED
        set(value) {
            stateValue = value.value
            // Reaching SENT clears localID, so isLocalMessage then returns false; other states
            // keep it.
            if (value == MessageState.SENT) {
                localID = null
            }
        }

    fun isLocalMessage() = localID != null

    companion object {}

    // State
    enum class MessageState(val value: Int) {
        DELIVERED(0),
        SENDING(1),
        SENT(2),
        READ(3),
        SEND_FAILED(4),
        DELETED(5)
    }
}
