/*
 * Models a chat message as stored in the personal realm and read from the server's JSON. The text
 * setter keeps the derived text forms in step, and the state setter clears localID once the
 * message is sent, which ends its local status. createMsg builds an outgoing message in the
 * SENDING state. parse links a received message to its vchannel and raises unread and mention
 * counts; helpers resolve owners and senders by id from a realm passed in.
 */
package com.dradarix.horcrux.data.personal.model

import android.content.Context
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.data.utility.recalculteCount
import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A chat message, keyed by its key; the vchannel it belongs to is found by vchannelId.
 */
open class Msg : RealmObject() {
    @SerializedName("key") @PrimaryKey lateinit var key: String
    @SerializedName("vchannel_id") lateinit var vchannelId: String
    /**
     * The is...Msg checks below compare exactly against this string; a value outside them
     * satisfies none.
     */
    @SerializedName("subtype") var subtype = "normal"
    /**
     * Setting text resets intermediateText and unescapedText to the same value, so assign text
     * before any derived form.
     */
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
    /**
     * Epoch milliseconds; parse compares it with the owner's readTs.
     */
    @SerializedName("created_ts") var createdTs = 0L
    /**
     * Stores MsgState.value; a new message starts as DELIVERED (0).
     */
    var stateValue = MsgState.DELIVERED.value
    @SerializedName("robot_id") var robotId: String? = null
    @SerializedName("attachments") var attachments = RealmList<Attachment>()
    @SerializedName("reactions") var reactions = RealmList<Reaction>()
    @SerializedName("receipts") var receipts = RealmList<MsgReceipt>()
    @SerializedName("repost") var rePostMsgInfo: RePostMsgInfo? = null
    @SerializedName("refer_key") var referKey: String? = null
    var meeting: MsgMeeting? = null
    var image: BearyImage? = null
    var file: BearyFile? = null
    var uid: String? = null

    var state: MsgState
        get() = MsgState.fromInt(stateValue) ?: MsgState.DELIVERED
        set(value) {
            stateValue = value.value
            // Once sent, localID is cleared so isLocalMessage() turns false.
            if (value == MsgState.SENT) {
                localID = null
            }
        }

    /**
     * True while the message was not sent by the current team user.
     */
    val incoming: Boolean
        get() = uid == null || uid != TeamContext.current()?.uid

    /**
     * True only while a localID is set, which the SENT state clears.
     */
    fun isLocalMessage() = localID != null

    fun isInfoMsg() = subtype == "info"
    fun isFileMsg() = subtype == "file"
    fun isShareFileMsg() = subtype == "share_file"
    fun isNormalMsg() = subtype == "normal"
    fun isRobotMsg() = subtype == "robot"
    fun isStickerMsg() = subtype == "sticker"
    fun isMeetinngMsg() = subtype == "meeting"
    fun isFileCommentMsg() = subtype == "comment_file"
    fun isForwardedMsg() = rePostMsgInfo != null

    val isLocalMessage: Boolean @JvmName("localMessage") get() = isLocalMessage()
    val isInfoMsg: Boolean @JvmName("infoMsg") get() = isInfoMsg()
    val isFileMsg: Boolean @JvmName("fileMsg") get() = isFileMsg()
    val isShareFileMsg: Boolean @JvmName("shareFileMsg") get() = isShareFileMsg()
    val isNormalMsg: Boolean @JvmName("normalMsg") get() = isNormalMsg()
    val isRobotMsg: Boolean @JvmName("robotMsg") get() = isRobotMsg()
    val isStickerMsg: Boolean @JvmName("stickerMsg") get() = isStickerMsg()
    val isForwardedMsg: Boolean @JvmName("forwardedMsg") get() = isForwardedMsg()

    /**
     * The channel, member or session channel this message belongs to.
     */
    fun fetchOwner(realm: Realm): IVChannel? = VChannelHelper.fetch(realm, vchannelId)

    // Prefers the member sender, falls back to the robot sender
    fun fetchSender(realm: Realm): Sender? {
        // A uid that matches no member also falls through to the robot lookup; the result is null
        // when neither id resolves.
        var sender: Sender? = uid?.let { MemberHelper.getMemberById(realm, it) }
        if (sender == null) {
            sender = robotId?.let { RobotHelper.getRobotById(realm, it) }
        }
        return sender
    }

    /**
     * "Forwarded from <sender>" for a reposted message, by the kind of the original.
     */
    fun forwardTitle(context: Context): CharSequence {
        // A message that is not a repost gives an empty string. With no team context, or no sender
        // found, the name is empty but the title is still built.
        val repost = rePostMsgInfo ?: return ""
        val realm = TeamContext.current()?.sharedMainRealm
        val name = realm?.let { repost.fetchSender(it)?.displayName } ?: ""
        return when (repost.subType) {
            "meeting" -> context.getString(R.string.forward_meeting_from, name)
            "comment_file" -> context.getString(R.string.forward_comment_from, name)
            else -> context.getString(R.string.forward_message_from, name)
        }
    }

    /**
     * Finds the vchannel this message belongs to; null means it has none here and is not stored.
     * A new message from someone else after the read mark counts as unread.
     */
    fun parse(realm: Realm, uid: String, increaseReadCountIfNeed: Boolean, increaseMentionCountIfNeed: Boolean = increaseReadCountIfNeed): IVChannel? {
        val owner = fetchOwner(realm) ?: return null
        // All four must hold. Example: with readTs 1000, a createdTs of 1500 from another user
        // counts, and a createdTs of 900 does not.
        if (increaseReadCountIfNeed && this.uid != uid && createdTs > owner.readTs && !isInfoMsg()) {
            owner.recalculteCount(realm, increaseMentionCountIfNeed)
            // Only a key not yet stored adds one, so re-parsing a message already saved under this
            // key does not count it twice.
            if (MsgHelper.getMsgByKey(realm, key) == null) {
                owner.unreadCount += 1
                // Mention counting defaults to the unread flag.
                if (mentioned && increaseMentionCountIfNeed) owner.mentionCount += 1
            }
        }
        return owner
    }

    companion object {
        /**
         * A message written on this device, waiting to be sent: it keeps its key as localID until
         * the server answers. A file message carries the local file's name and path.
         */
        fun createMsg(realm: Realm, uid: String, key: String, vchannelId: String, subtype: String,
                      text: String?, image: BearyImage? = null, referKey: String? = null,
                      fileName: String? = null, filePath: String? = null,
                      createdTs: Long = System.currentTimeMillis()): Msg {
            val msg = Msg()
            msg.key = key
            msg.localID = key
            msg.uid = uid
            msg.vchannelId = vchannelId
            msg.subtype = subtype
            // A null text is stored as an empty string, and the text setter copies it into both
            // derived forms.
            msg.text = text ?: ""
            msg.image = image
            msg.referKey = referKey
            msg.createdTs = createdTs
            // created and createdTs hold the same instant, as a Date and as epoch milliseconds.
            msg.created = Date(createdTs)
            // True only when the vchannel resolves to a Channel; any other owner, or none, gives
            // false.
            msg.isChannel = VChannelHelper.fetch(realm, vchannelId) is Channel
            // SENDING leaves localID set to the key; only a later SENT clears it.
            msg.state = MsgState.SENDING
            // A file is attached when either a name or a path is given. Its id is the message key,
            // and name keeps its default when fileName is null.
            if (fileName != null || filePath != null) {
                // Until uploaded, the file's url is its local path.
                msg.file = BearyFile().also {
                    it.id = key
                    it.filename = fileName
                    it.name = fileName ?: it.name
                    it.url = filePath
                }
            }
            return msg
        }
    }
}
