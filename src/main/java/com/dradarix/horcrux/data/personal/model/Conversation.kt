/*
 * Keeps one Realm row per vchannel id, linking to a channel, a member or a session channel, plus
 * an update timestamp and deleted and starred flags. setVChannel fills the link matching the
 * argument's runtime type, and the vchannel getter reads the links back. Both timestamp methods
 * only ever raise updatedTs.
 */
package com.dradarix.horcrux.data.personal.model

import util.log.Logger

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Conversation : RealmObject() {

    @PrimaryKey
    lateinit var vchannelId: String

    var updatedTs: Long = 0

    var deleted: Boolean = false

    var starred: Boolean = false

    var channel: Channel? = null

    var member: Member? = null

    var sessionChannel: SessionChannel? = null

    // The first non-null of channel, member and session channel
    val vchannel: IVChannel?
        get() {
            val vchannel: IVChannel?
            if (channel != null) {
                vchannel = channel
            } else if (member != null) {
                vchannel = member
            } else if (sessionChannel != null) {
                vchannel = sessionChannel
            } else {
                vchannel = null
                Logger.warn("no vchannel for conversation: %s", this)
            }
            return vchannel
        }

    /**
     * Other links are not cleared, so a stored channel still wins in vchannel over a member set
     * later.
     */
    fun setVChannel(v: IVChannel) {
        if (v is Channel) {
            channel = v
        } else if (v is SessionChannel) {
            sessionChannel = v
        } else if (v is Member) {
            member = v
        } else {
            Logger.error("can't set vchannel: %s", v)
        }
    }

    /**
     * With updatedTs at 100, ts 100 is ignored here and ts 101 is stored; updateTsIfNotEarlier
     * also writes on 100.
     */
    fun updateTsIfNeed(ts: Long) {
        if (ts <= updatedTs) {
            return
        }
        updatedTs = ts
    }

    fun updateTsIfNotEarlier(ts: Long) {
        if (ts < updatedTs) {
            return
        }
        updatedTs = ts
    }
}
