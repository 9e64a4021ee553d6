/*
 * Realm record, keyed by id, that stores a message key, subtype, text, creation timestamp and the
 * ids of its channel, team, member and robot. Its two fetch methods turn the stored ids into live
 * objects through helper lookups against a Realm the caller supplies. Nothing is cached, so each
 * call queries again. Either method can return null when the lookup finds nothing.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.google.gson.annotations.SerializedName

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RePostMsgInfo : RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    open lateinit var id: String

    @SerializedName("message_key")
    open lateinit var key: String

    @SerializedName("subtype")
    open var subType: String? = null

    @SerializedName("team_id")
    open var teamId: String? = null

    @SerializedName("robot_id")
    open var robotId: String? = null

    @SerializedName("uid")
    open var uid: String? = null

    @SerializedName("vchannel_id")
    open lateinit var vchannelId: String

    @SerializedName("text")
    open var text: String? = null

    @SerializedName("created_ts")
    open var createdTs: Long = 0

    /**
     * vchannelId is lateinit, so calling this before it has been set throws instead of returning
     * null.
     */
    fun fetchOwner(realm: Realm): IVChannel? {
        return VChannelHelper.fetch(realm, vchannelId)
    }

    // Prefers the member sender, falls back to the robot sender
    fun fetchSender(realm: Realm): Sender? {
        var sender: Sender? = null
        if (uid != null) {
            sender = MemberHelper.getMemberById(realm, uid!!)
        }
        // The robot lookup also runs when uid was set but matched no member; with neither id set
        // the result is null.
        if (sender == null && robotId != null) {
            sender = RobotHelper.getRobotById(realm, robotId!!)
        }
        return sender
    }
}
