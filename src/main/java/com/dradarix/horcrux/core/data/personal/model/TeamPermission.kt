/*
 * Realm object that maps a JSON object of hyphenated permission keys to one nullable
 * TeamPermissionItem field per key. A key missing from the JSON leaves its field at null, so
 * callers must null-check each permission before reading it.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class TeamPermission : RealmObject() {

    /**
     * The string in each SerializedName must match the JSON key exactly. Renaming the Kotlin
     * property keeps the mapping, but editing the string silently leaves that field null.
     */
    @SerializedName(value = "robot-create")
    open var robotCreate: TeamPermissionItem? = null

    @SerializedName(value = "robot-edit-and-delete")
    open var robotEditAndDelete: TeamPermissionItem? = null

    @SerializedName(value = "team-invite")
    open var teamInvite: TeamPermissionItem? = null

    @SerializedName(value = "general-channel-mention-all")
    open var generalChannelMentionAll: TeamPermissionItem? = null

    @SerializedName(value = "general-channel-send-message")
    open var generalChannelSendMessage: TeamPermissionItem? = null

    @SerializedName(value = "message-delete")
    open var messageDelete: TeamPermissionItem? = null

    @SerializedName(value = "message-edit")
    open var messageEdit: TeamPermissionItem? = null

    @SerializedName(value = "channel-archive")
    open var channelArchive: TeamPermissionItem? = null

    @SerializedName(value = "channel-delete")
    open var channelDelete: TeamPermissionItem? = null

    @SerializedName(value = "channel-infos-edit")
    open var channelInfosEdit: TeamPermissionItem? = null

    /**
     * Public and private channel creation are separate keys, each with its own item.
     */
    @SerializedName(value = "channel-public-create")
    open var channelPublicCreate: TeamPermissionItem? = null

    @SerializedName(value = "channel-private-create")
    open var channelPrivateCreate: TeamPermissionItem? = null

    /**
     * Invite and kick are combined in one item, split by channel visibility.
     */
    @SerializedName(value = "channel-public-invite-kick")
    open var channelPublicInviteKick: TeamPermissionItem? = null

    @SerializedName(value = "channel-private-invite-kick")
    open var channelPrivateInviteKick: TeamPermissionItem? = null
}
