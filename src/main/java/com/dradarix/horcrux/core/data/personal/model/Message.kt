/*
 * Stores one chat message as a Realm row that Gson can also fill from JSON, with each
 * @SerializedName mapping a snake_case key onto a property. Properties without the annotation,
 * such as state, mentioned, uniqueId, file, image and localId, are matched by Gson under their own
 * names. The repost, attachment, reaction and receipt objects are held as nested Realm objects and
 * lists.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Message : RealmObject() {
    var state: Int = 0
    var mentioned: Boolean = false

    /**
     * Realm keys rows by uniqueId, so it must be assigned before the object is stored, and each
     * stored message needs its own value.
     */
    @PrimaryKey
    lateinit var uniqueId: String

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("key")
    lateinit var key: String

    @SerializedName("id")
    var id: String? = null

    @SerializedName("vchannel_id")
    lateinit var vchannelId: String

    @SerializedName("text")
    var text: String? = null

    @SerializedName("subtype")
    var subtype: String? = null

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("repost")
    var repost: MessageRepost? = null

    @SerializedName("pin_id")
    var pinId: String? = null

    @SerializedName("star_id")
    var starId: String? = null

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("robot_id")
    var robotId: String? = null

    @SerializedName("fallback")
    var fallback: String? = null

    @SerializedName("resource_key")
    var resourceKey: String? = null

    @SerializedName("edited")
    var edited = false

    @SerializedName("is_channel")
    var isChannel = false

    @SerializedName("created_ts")
    var createdTs: Long = 0

    @SerializedName("refer_key")
    var referKey: String? = null

    @SerializedName("thread_key")
    var threadKey: String? = null

    var file: BearyFile? = null

    var image: BearyImage? = null

    @SerializedName("attachments")
    var attachments: RealmList<Attachment>

    @SerializedName("reactions")
    var reactions: RealmList<Reaction>

    //已读，未读
    @SerializedName("receipts")
    var receipts: RealmList<MsgReceipt>

    var localId: String? = null

    /**
     * The three list properties are declared non-null without an initializer, so this block gives
     * each an empty RealmList when the object is constructed.
     */
    init {
        attachments = RealmList()
        reactions = RealmList()
        receipts = RealmList()
    }
}
