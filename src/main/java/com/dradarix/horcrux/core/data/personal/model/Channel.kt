/*
 * Represents one chat channel as a Realm object whose fields are also mapped to JSON keys, so one
 * class serves both Gson parsing and local storage. It supplies id, name and vchannelId for the
 * PersonalRealmModel and ChannelInfo interfaces, and works out membership from its member list and
 * the user held by UserContext.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.dradarix.horcrux.core.UserContext
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Channel : RealmObject, PersonalRealmModel, ChannelInfo {

    /**
     * Primary key; because it is lateinit, reading it before it is assigned throws.
     */
    @PrimaryKey
    @SerializedName("id")
    override lateinit var id: String

    @SerializedName("uid")
    open lateinit var uid: String

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("topic")
    var topic: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("general")
    var general: Boolean = false

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("updated")
    var updated: Date? = null

    @SerializedName("index_symbol")
    var indexSymbol: String? = null

    @SerializedName("star_id")
    open var starId: String? = null

    @SerializedName("pinyins")
    var pinyins: String? = null

    @SerializedName("inactive")
    open var inactive: Boolean = false

    @SerializedName("member_count")
    var memberCount: Int = 0

    @SerializedName("pin_count")
    var pinCount: Int = 0

    @SerializedName("latest_ts")
    var latestTs: Long = 0L

    @SerializedName("private")
    var isPrivate: Boolean = false

    /**
     * Like id, this is a lateinit override of ChannelInfo, so it must be set before it is read.
     */
    @SerializedName("vchannel_id")
    override lateinit var vchannelId: String

    @SerializedName("team_id")
    lateinit var teamId: String

    @SerializedName("ann_read_ts")
    var announcementReadTs: Long = 0L

    @SerializedName("announcement")
    var announcement: Announcement? = null

    // The stored flag is only written; reads check whether the current user is in the member list.
    @SerializedName("is_member")
    var isMember: Boolean = true
        get() = members.map { it.id }.distinct().contains(UserContext.getInstance().getUserId())

    @SerializedName("preference")
    var preference: ChannelPreference? = null

    /**
     * The isMember getter scans this list, so an empty list always makes isMember false; with
     * members A and B and current user B, it reads true.
     */
    @SerializedName("members")
    open var members: RealmList<Member> = RealmList<Member>()

    @SerializedName("pinyin")
    var pinyin: RealmList<String> = RealmList<String>()

    /**
     * Realm needs this no-arg constructor to create instances.
     */
    constructor()
}
