/*
 * Holds a channel as a Realm object filled from JSON through Gson field names, and exposes it
 * through the IChannel and IVChannel interfaces. Most fields are plain stored values. A few
 * getters ignore their stored value and compute from other state: the display name falls back to
 * an empty string, membership and member count come from the members list and the current
 * TeamContext, and the avatar is an Android resource URI chosen by the private flag.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date
import java.util.Locale

@RealmClass
open class Channel : RealmObject(), IChannel, IVChannel {
    /**
     * Realm primary key, so saving another channel with the same id targets the same row; as a
     * lateinit property, reading it before assignment throws.
     */
    @SerializedName("id")
    @PrimaryKey
    override lateinit var id: String

    @SerializedName("uid")
    override var uid: String? = null

    @SerializedName("vchannel_id")
    override lateinit var vchannelId: String

    @SerializedName("inactive")
    override var isInactive: Boolean = false

    @SerializedName("read_ts")
    override var readTs: Long = 0

    @SerializedName("name")
    override var name: String? = null
    /**
     * Never null: a missing name yields an empty string.
     */
    override val displayName: String
        get() = name ?: ""

    @SerializedName("oldest_unread_message_key")
    override var oldestMessageKey: String? = null

    @SerializedName("private")
    var isPrivate: Boolean = false

    @SerializedName("general")
    var isGeneral: Boolean = false

    // Computed from the member list: true when the current team user is one of the members
    @SerializedName("is_member")
    override var isMemberOf: Boolean = false
        get() {
            // Example: member ids a and b with current uid b give true; the backing field set from
            // is_member is never read by this getter.
            val uids = members.map {member -> member.id}
            return uids.contains(TeamContext.current()?.uid)
        }

    @SerializedName("topic")
    var topic: String? = null

    override val avatar: String
        get() {
            return "android.resource://%s/%d".format(
                    Locale.getDefault(),
                    "com.dradarix.horcrux",
                    if (this.isPrivate) R.drawable.ic_channel_avatar_private else R.drawable.ic_channel_avatar_public)
        }

    // Reads always reflect the size of the members list; writes only update the stored count
    @SerializedName("member_count")
    var memberCount: Int = 0
        get() = members.size
    @SerializedName("members")
    override var members: RealmList<Member> = RealmList()

    override var normalMembers: RealmList<Member> = RealmList()
    override var hubots: RealmList<Member> = RealmList()

    @SerializedName("unread_count")
    override var unreadCount: Int = 0

    @SerializedName("mention_count")
    override var mentionCount: Int = 0

    @SerializedName("pinyins")
    var pinyins: String? = null

    @SerializedName("star_id")
    override var starId: String? = null

    @SerializedName("index_symbol")
    var indexSymbol: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("pin_count")
    var pinCount: Int = 0

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("created")
    var created: Date? = null

    override var draftText: String? = null

    override var isDirty: Boolean = false

    @SerializedName("ann_read_ts")
    var announcementReadTs: Long = 0

    @SerializedName("announcement")
    var announcement: Announcement? = null

    override var preference: ChannelPreference? = null

    @SerializedName("hide_ts")
    override var hideTs: Long = 0
}
