/*
 * Keeps a conversation's read state and local display state as a Realm object.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Conversation : RealmObject {

    /**
     * Keyed by vchannelId locally while read from the JSON key id.
     */
    @PrimaryKey
    @SerializedName("id")
    lateinit var vchannelId: String

    @SerializedName("unread_count")
    var unreadCount: Int = 0

    @SerializedName("read_ts")
    var readTs: Long = 0L

    @SerializedName("oldest_unread_message_key")
    var oldestUnreadMessageKey: String? = null

    /**
     * These fields lack SerializedName, so Gson maps them by their field names.
     */
    var latestMessage: Message? = null
    var latestTs: Long = 0L
    var mentionCount: Int = 0
    var deleted: Boolean = false
    var pinned: Boolean = false
    var draftText: String? = null

    constructor()
}
