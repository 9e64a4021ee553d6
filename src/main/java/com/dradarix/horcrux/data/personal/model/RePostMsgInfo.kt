package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.google.gson.a.c_2

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RePostMsgInfo : RealmObject() {

    @PrimaryKey
    @c_2(a = "id")
    open lateinit var id: String

    @c_2(a = "message_key")
    open lateinit var key: String

    @c_2(a = "subtype")
    open var subType: String? = null

    @c_2(a = "team_id")
    open var teamId: String? = null

    @c_2(a = "robot_id")
    open var robotId: String? = null

    @c_2(a = "uid")
    open var uid: String? = null

    @c_2(a = "vchannel_id")
    open lateinit var vchannelId: String

    @c_2(a = "text")
    open var text: String? = null

    @c_2(a = "created_ts")
    open var createdTs: Long = 0

    /**
     * Resolves the channel owning the reposted message by its vchannel id.
     */
    fun fetchOwner(realm: Realm): IVChannel {
        return VChannelHelper.fetch(realm, vchannelId)
    }

    // Prefers the member sender, falls back to the robot sender
    fun fetchSender(realm: Realm): Sender? {
        var sender: Sender? = null
        if (uid != null) {
            sender = MemberHelper.getMemberById(realm, uid!!)
        }
        if (sender == null && robotId != null) {
            sender = RobotHelper.getRobotById(realm, robotId!!)
        }
        return sender
    }
}
