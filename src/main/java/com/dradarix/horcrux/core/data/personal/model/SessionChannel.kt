/*
 * Holds a channel's state as a Realm object that Gson reads from JSON, keyed by id, with its
 * members, preference and two pinyin forms stored alongside; id, name and vchannelId also fulfil
 * the ChannelInfo interface.
 */
package com.dradarix.horcrux.core.data.personal.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import com.google.gson.annotations.SerializedName
import java.util.Date

@RealmClass
open class SessionChannel : RealmObject(), PersonalRealmModel, ChannelInfo {
    @SerializedName("id")
    @PrimaryKey
    override lateinit var id: String
    @SerializedName("channel_id")
    var channelId: String? = null
    @SerializedName("created")
    var created: Date? = null
    @SerializedName("inactive")
    open var inactive: Boolean = false
    @SerializedName("index_symbol")
    var indexSymbol: String? = null
    @SerializedName("is_member")
    var isMember: Boolean = false
    var isDirty: Boolean = false
    /**
     * Stays 0 when the JSON has no latest_ts.
     */
    @SerializedName("latest_ts")
    var latestTs: Long = 0.toLong()
    @SerializedName("member_count")
    var memberCount: Int = 0
    @SerializedName("members")
    open var members: RealmList<Member> = RealmList()
    @SerializedName("name")
    override var name: String? = null
    /**
     * pinyin is a list of strings, while pinyins is one string; Gson fills each from its own JSON
     * key.
     */
    @SerializedName("pinyin")
    var pinyin: RealmList<String> = RealmList()
    @SerializedName("pinyins")
    var pinyins: String? = null
    @SerializedName("preference")
    var preference: ChannelPreference? = null
    @SerializedName("star_id")
    open var starId: String? = null
    @SerializedName("team_id")
    var teamId: String? = null
    @SerializedName("type")
    var type: String? = null
    /**
     * uid and vchannelId are lateinit, so reading either one before it is set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("uid")
    open lateinit var uid: String
    @SerializedName("updated")
    var updated: Date? = null
    @SerializedName("vchannel_id")
    override lateinit var vchannelId: String
}
