/*
 * Decides which team actions the signed-in user may take, from a Realm-stored, Gson-deserialized
 * set of per-action rules. Each rule is a TeamPermissionItem whose value string is matched against
 * the companion constants, and every public enable/is method hands its item to a shared private
 * checker. Those checkers combine the rule with the user's role and id, read from
 * TeamContext.current() on each call, and with either the target channel's membership and inactive
 * flags or the message author's id. With no current context, the role and id checks give false.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.personal.TeamContext
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class TeamPermission : RealmObject() {

    var localID = 0

    // team manage
    @SerializedName("channel-archive")
    var channelArchive: TeamPermissionItem? = null
    @SerializedName("channel-delete")
    var channelDelete: TeamPermissionItem? = null
    @SerializedName("channel-infos-edit")
    var channelInfosEdit: TeamPermissionItem? = null
    @SerializedName("channel-private-create")
    var channelPrivateCreate: TeamPermissionItem? = null
    @SerializedName("channel-private-invite-kick")
    var channelPrivateInviteKick: TeamPermissionItem? = null
    @SerializedName("channel-public-create")
    var channelPublicCreate: TeamPermissionItem? = null
    @SerializedName("channel-public-invite-kick")
    var channelPublicInviteKick: TeamPermissionItem? = null
    @SerializedName("general-channel-mention-all")
    var generalChannelMentionAll: TeamPermissionItem? = null
    @SerializedName("general-channel-send-message")
    var generalChannelSendMessage: TeamPermissionItem? = null
    @SerializedName("message-delete")
    var messageDelete: TeamPermissionItem? = null
    @SerializedName("message-edit")
    var messageEdit: TeamPermissionItem? = null
    @SerializedName("robot-create")
    var robotCreate: TeamPermissionItem? = null
    @SerializedName("robot-edit-and-delete")
    var robotEditAndDelete: TeamPermissionItem? = null
    @SerializedName("team-invite")
    var teamInvite: TeamPermissionItem? = null

    /**
     * Rule strings compared with TeamPermissionItem.value; a null item or any other value matches
     * none, so checks reading that item return false.
     */
    companion object {
        const val ONLY_TEAM_ADMIN_OR_OWNER = "only-team-admin-resource_owner"
        const val ONLY_TEAM_ADMIN = "only-team-admin"
        const val ONLY_OWNER = "only-resource_owner"
        const val ONLY_NORMAL_MEMBER = "only-normal-member"
        const val EVERYONE = "everyone"
    }

    /**
     * True only for exactly ONLY_TEAM_ADMIN; a missing item reads as unrestricted.
     */
    fun isOnlyAdminCanSendMessageInGeneral() = checkIsOnlyAdmin(generalChannelSendMessage?.value)

    fun isOnlyAdminCanMentionInGeneral() = checkIsOnlyAdmin(generalChannelMentionAll?.value)

    fun enableCreatePublicChannel() = checkNormalMemberOrAdmin(channelPublicCreate)

    fun enableCreatePrivateChannel() = checkNormalMemberOrAdmin(channelPrivateCreate)

    fun enableEditMessage(msgOwnerId: String?) = checkPermissionOfMsg(messageEdit, msgOwnerId)

    fun enableDeleteMsg(msgOwnerId: String?) = checkPermissionOfMsg(messageDelete, msgOwnerId)

    fun enableArchiveChannel(channel: Channel?) = checkPermissionOfChannel(channelArchive, channel)

    /**
     * Unlike checkPermissionOfChannel this requires an inactive channel and does not refuse
     * "general"; a null channel counts as active, so it gives false.
     */
    fun enableUnArchiveChannel(channel: Channel?): Boolean {
        return when {
            ((isSelfVisitor()) || !channel.checkChannelIsInactive()) -> false

            ((checkIsOnlyNormalMember(channelArchive?.value) && checkIsMemberOfChannel(channel))
                    || checkIsAdminOrOwner(channelArchive?.value, channel?.uid)
                    || checkIsResourceOwner(channelArchive?.value, channel?.uid ?: null)) -> true

            else -> false
        }
    }

    fun enableEditChannelInfos(channel: Channel?)
            = checkPermissionOfChannel(channelInfosEdit, channel)

    /**
     * Only ONLY_TEAM_ADMIN_OR_OWNER grants this; the channel uid stands as owner id, so that user
     * passes too.
     */
    fun enableEditAndDeleteRobot(channel: Channel?)
            = checkIsAdminOrOwner(robotEditAndDelete?.value, channel?.uid)

    fun enablePrivateChannelInviteKick(channel: Channel?)
            = checkPermissionOfChannel(channelPrivateInviteKick, channel)

    fun enableDeleteChannel(channel: Channel?) = checkPermissionOfChannel(channelDelete, channel)

    fun enablePublicChannelInviteKick(channel: Channel?)
            = checkPermissionOfChannel(channelPublicInviteKick, channel)

    /**
     * Only the owner of the channel can transfer its ownership.
     */
    fun enableTransformOwner(channel: Channel?): Boolean
            = checkIsResourceOwner(ONLY_OWNER, channel?.uid)

    /**
     * Allowed for the owner of the session, or for a team admin or owner.
     */
    fun enableConvertSessionChannel(uid: String?): Boolean
            = checkIsResourceOwner(ONLY_OWNER, uid)
            || checkIsOnlyAdmin(ONLY_TEAM_ADMIN) && isSelfAdminOrOwner()

    /**
     * Visitors and inactive channels are refused under every rule. A null channel passes the
     * activity and name checks but is never a member, so only an admin or owner passes, under
     * ONLY_TEAM_ADMIN_OR_OWNER.
     */
    private fun checkPermissionOfChannel(item: TeamPermissionItem?, channel: Channel?): Boolean {
        if (isSelfVisitor() || channel.checkChannelIsInactive()) {
            return false
        }

        // Exact match: "General" or a null name is not caught here.
        if (channel?.displayName == "general") {
            return false
        }

        // Example: rule ONLY_NORMAL_MEMBER with isMemberOf true gives true whatever the role; rule
        // ONLY_OWNER passes only if the current uid equals channel.uid.
        return when {
            (checkIsOnlyNormalMember(item?.value) && checkIsMemberOfChannel(channel)) ||
                    (checkIsAdminOrOwner(item?.value, channel?.uid)) ||
                    (checkIsResourceOwner(item?.value, channel?.uid)) -> true

            else -> false
        }
    }

    /**
     * Rule ONLY_TEAM_ADMIN never lets a plain author through; rule EVERYONE lets only the author
     * through.
     */
    private fun checkPermissionOfMsg(item: TeamPermissionItem?, msgOwnerId: String?): Boolean {
        return when {
            checkIsOnlyAdmin(item?.value) && isSelfAdminOrOwner() -> true
            // The author passes when the rule is EVERYONE or ONLY_NORMAL_MEMBER; under
            // ONLY_TEAM_ADMIN_OR_OWNER an admin, an owner or the author passes below.
            checkIsResourceOwner(ONLY_OWNER, msgOwnerId)
                    && (checkIsEveryone(item?.value) || checkIsOnlyNormalMember(item?.value)) -> true
            checkIsAdminOrOwner(item?.value, msgOwnerId) -> true
            else -> false
        }
    }

    private fun checkIsEveryone(value: String?): Boolean = value == EVERYONE

    /**
     * Matches against TeamContext.current().uid, not self.id as checkIsAdminOrOwner does; false if
     * either is null or value is not ONLY_OWNER.
     */
    private fun checkIsResourceOwner(value: String?, msgOwnerId: String?): Boolean {
        return TeamContext.current()?.uid?.let { uid ->
            return (uid == msgOwnerId && value == ONLY_OWNER)
        } ?: false
    }

    /**
     * EVERYONE and ONLY_TEAM_ADMIN_OR_OWNER grant nothing here, and under ONLY_NORMAL_MEMBER only
     * a user whose role is normal member passes.
     */
    private fun checkNormalMemberOrAdmin(item: TeamPermissionItem?): Boolean {
        return when {
            checkIsOnlyNormalMember(item?.value) && isSelfNormalMember() -> true
            checkIsOnlyAdmin(item?.value) && isSelfAdminOrOwner() -> true
            else -> false
        }
    }

    private fun checkIsOnlyAdmin(value: String?) = value == ONLY_TEAM_ADMIN

    private fun checkIsOnlyNormalMember(value: String?) = value == ONLY_NORMAL_MEMBER

    private fun isSelfNormalMember(): Boolean = TeamContext.current()?.self?.isNormalMember() ?: false

    private fun isSelfVisitor(): Boolean = TeamContext.current()?.self?.isVisitor() ?: false

    private fun isSelfAdminOrOwner() = TeamContext.current()?.self?.isAdminOrOwner() ?: false

    /**
     * Example: value ONLY_TEAM_ADMIN_OR_OWNER, self a plain member whose id equals resourceOwnerId
     * gives true; any other value gives false even for admins.
     */
    private fun checkIsAdminOrOwner(value: String?, resourceOwnerId: String?): Boolean {
        return TeamContext.current()?.self?.let { self ->
            return value == ONLY_TEAM_ADMIN_OR_OWNER &&
                    (self.isAdminOrOwner() || resourceOwnerId == self.id)
        } ?: false
    }

    private fun checkIsMemberOfChannel(channel: Channel?) = channel?.isMemberOf ?: false

    private fun Channel?.checkChannelIsInactive() = this?.isInactive ?: false
}
