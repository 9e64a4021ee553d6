package com.dradarix.horcrux.data.personal.model

import com.google.gson.a.c_2

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * A robot as a message sender; its full name is always empty.
 */
open class Robot : RealmObject(), Sender {

    /**
     * Falls back to an empty string when the robot has no name.
     */
    override val displayName: String
        get() = name ?: ""

    /**
     * Reads avatarUrl, which throws if it was never set.
     */
    override val avatar: String
        get() = avatarUrl

    override val fullName: String
        get() = ""

    @c_2(a = "avatar_url")
    open lateinit var avatarUrl: String

    @c_2(a = "thirdparty_url")
    open var thirdpartyUrl: String? = null

    @c_2(a = "description")
    open var description: String? = null

    @c_2(a = "token")
    open var token: String? = null

    @c_2(a = "channel_id")
    open var channelId: String? = null

    @c_2(a = "uid")
    open var uid: String? = null

    @c_2(a = "type")
    open var type: String? = null

    @c_2(a = "team_id")
    open var teamId: String? = null

    @c_2(a = "vchannel_id")
    open var vchannelId: String? = null

    @c_2(a = "meta")
    open var meta: Meta? = null

    @PrimaryKey
    @c_2(a = "id")
    override lateinit var id: String

    @c_2(a = "created")
    open var created: Date? = null

    @c_2(a = "updated")
    open var updated: Date? = null

    @c_2(a = "deleted")
    open var deleted: Boolean = false

    @c_2(a = "name")
    override var name: String? = null

    @c_2(a = "inactive")
    open var isInactive: Boolean = false

}
