/*
 * Stores a member as a Realm object whose fields Gson fills from the JSON keys named in each
 * @SerializedName. The id is the Realm primary key. avatarUrl, id, name and vchannelId override
 * properties of HasAvatar and ChannelInfo, so code that works through those interfaces can use a
 * member. displayName and information are worked out by extension properties on each read and are
 * not stored.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.dradarix.horcrux.core.data.extensions.alternateDisplayName as alternateDisplayNameOf
import com.dradarix.horcrux.core.data.extensions.displayName as displayNameOf
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Representation of a member.
 */
open class Member : RealmObject(), HasAvatar, ChannelInfo {
    /**
     * Overrides the avatar property that HasAvatar requires.
     */
    @SerializedName("avatar_url")
    override var avatarUrl: String? = null

    @SerializedName("bio")
    var bio: String? = null

    @SerializedName("conn")
    var conn: String? = null

    @SerializedName("conn_state")
    var connState: Int = 0

    @SerializedName("created")
    var created: Date? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("desktop_away")
    var desktopAway: DesktopAway? = null

    @SerializedName("dnd")
    var dnd: DND? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("email_verified")
    var emailVerified: Boolean = false

    @SerializedName("full_name")
    var fullName: String? = null

    /**
     * Nullable, unlike the other flags, so a payload without this key leaves it null instead of
     * false, and readers can tell the two apart.
     */
    @SerializedName("hidden")
    var hidden: Boolean? = null

    /**
     * Realm keys stored members by this value, and it also fills the id that the interfaces
     * require.
     */
    @SerializedName("id")
    @PrimaryKey
    override var id: String = ""

    @SerializedName("inactive")
    open var inactive: Boolean = false

    @SerializedName("index_symbol")
    var indexSymbol: String? = null

    @SerializedName("latest_ts")
    var latestTs: Long = 0

    @SerializedName("met_before")
    var metBefore: Boolean = false

    @SerializedName("mobile")
    var mobile: String? = null

    @SerializedName("mobile_verified")
    var mobileVerified: Boolean = false

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("owner_id")
    var ownerId: String? = null

    @SerializedName("pinyins")
    var pinyins: String? = null

    @SerializedName("position")
    var position: String? = null

    @SerializedName("presence")
    var presence: String? = null

    @SerializedName("remark")
    var remark: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("skype")
    var skype: String? = null

    @SerializedName("star_id")
    open var starId: String? = null

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("updated")
    var updated: Date? = null

    /**
     * Non-null override required by ChannelInfo.
     */
    @SerializedName("vchannel_id")
    override var vchannelId: String = ""

    /**
     * Reads the imported extension through its alias. A plain displayName here would resolve to
     * this member property, because a member wins over an extension of the same name, and the
     * getter would call itself forever.
     */
    open val displayName: String
        get() = displayNameOf

    /**
     * Has no backing field, so Realm keeps no column for it.
     */
    open val information: String
        get() = alternateDisplayNameOf
}
