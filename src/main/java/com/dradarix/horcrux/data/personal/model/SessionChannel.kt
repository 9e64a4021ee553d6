/*
 * Stores a session channel in Realm and maps it from JSON through Gson field names. Most fields
 * keep the value they are given, but the membership and member count getters compute their results
 * from the members list. A value set on those two fields, or parsed into them, does not show
 * through their getters. The display name and avatar are derived values with no stored field.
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
open class SessionChannel : RealmObject(), IChannel, IVChannel {

    /**
     * The id is the Realm primary key and is lateinit, so it must be set before it is read or the
     * object is saved; vchannelId is also lateinit.
     */
    @PrimaryKey
    @SerializedName("id") override lateinit var id: String

    @SerializedName("name") override var name: String? = null

    @SerializedName("pinyins") var pinyins: String? = null

    @SerializedName("created") var created: Date? = null

    @SerializedName("updated") var updated: Date? = null

    @SerializedName("uid") override var uid: String? = null

    @SerializedName("vchannel_id") override lateinit var vchannelId: String

    @SerializedName("read_ts") override var readTs: Long = 0L

    @SerializedName("unread_count") override var unreadCount = 0

    @SerializedName("mention_count") override var mentionCount = 0

    // Membership is derived from the member list and the current team user
    @SerializedName("is_member") override var isMemberOf = false
        get() = members.map { it.id }.distinct()
            .contains(TeamContext.current()?.uid)

    @SerializedName("channel_id") var channelId: String? = null

    @SerializedName("index_symbol") var indexSymbol: String? = null

    @SerializedName("inactive") override var isInactive = false

    @SerializedName("hide_ts") override var hideTs = 0L

    @SerializedName("star_id") override var starId: String? = null

    /**
     * These three lists have no SerializedName, so Gson matches them by property name.
     */
    override var members: RealmList<Member> = RealmList()

    override var normalMembers: RealmList<Member> = RealmList()

    override var hubots: RealmList<Member> = RealmList()

    /**
     * The getter ignores the parsed member_count and returns the size of members, so a channel
     * holding three members reports 3 whatever the JSON held.
     */
    @SerializedName("member_count") var memberCount: Int = 0
        get() = members.size

    @SerializedName("oldest_unread_message_key") override var oldestMessageKey: String? = null

    /* 本地使用属性，标识 session 是否被修改过*/
    override var isDirty: Boolean = false

    override var preference: ChannelPreference? = null

    override var draftText: String? = null

    /**
     * A null name shows as an empty string.
     */
    override val displayName: String get() = name ?: ""

    /**
     * Every channel gets the same bundled drawable, as an android.resource URI built from the app
     * package and the resource id.
     */
    override val avatar: String get() = String.format(Locale.getDefault(),
        "android.resource://%s/%d",
        "com.dradarix.horcrux",
        R.drawable.ic_channel_avatar_temp)
}
