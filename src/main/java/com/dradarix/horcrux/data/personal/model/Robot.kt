/*
 * Realm record for a robot account, keyed by id, mapped by Gson from snake_case keys. It
 * implements Sender, so RePostMsgInfo.fetchSender can return it in place of a member. The Sender
 * display properties are computed from stored fields rather than being persisted themselves.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class Robot : RealmObject(), Sender {

    /**
     * A null name yields an empty string, so callers never receive null here.
     */
    override val displayName: String
        get() = name ?: ""

    /**
     * Reads the lateinit avatarUrl, so this throws if the record was built without one.
     */
    override val avatar: String
        get() = avatarUrl

    /**
     * Always empty, since robots keep no full name.
     */
    override val fullName: String
        get() = ""

    @SerializedName("avatar_url")
    open lateinit var avatarUrl: String

    @SerializedName("thirdparty_url")
    open var thirdpartyUrl: String? = null

    @SerializedName("description")
    open var description: String? = null

    @SerializedName("token")
    open var token: String? = null

    @SerializedName("channel_id")
    open var channelId: String? = null

    @SerializedName("uid")
    open var uid: String? = null

    @SerializedName("type")
    open var type: String? = null

    @SerializedName("team_id")
    open var teamId: String? = null

    @SerializedName("vchannel_id")
    open var vchannelId: String? = null

    @SerializedName("meta")
    open var meta: Meta? = null

    /**
     * Primary key and also the Sender id, so two robots can never share one.
     */
    @PrimaryKey
    @SerializedName("id")
    override lateinit var id: String

    @SerializedName("created")
    open var created: Date? = null

    @SerializedName("updated")
    open var updated: Date? = null

    @SerializedName("deleted")
    open var deleted: Boolean = false

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("inactive")
    open var isInactive: Boolean = false

}
