/*
 * Returns each team permission's JSON key from a function; the permission keys are kebab-case
 * strings, while localId() gives the camelCase localID, so one lookup pattern covers both.
 */
package unnamed

/**
 * The keys of the team's permissions as the server sends them (GET /api/team/permissions and the
 * update_permissions event); MessageEventKeys holds the stored fields' names.
 */
object TeamPermissionJsonKeys {
    fun localId() = "localID"
    /**
     * The keys contain hyphens and so cannot be Kotlin identifiers; each function gives the
     * literal key the JSON uses for one permission flag.
     */
    fun generalChannelSendMessage() = "general-channel-send-message"
    fun generalChannelMentionAll() = "general-channel-mention-all"
    fun channelPublicInviteKick() = "channel-public-invite-kick"
    fun channelPrivateInviteKick() = "channel-private-invite-kick"
    fun channelPublicCreate() = "channel-public-create"
    fun channelPrivateCreate() = "channel-private-create"
    fun channelArchive() = "channel-archive"
    fun channelDelete() = "channel-delete"
    fun teamInvite() = "team-invite"
    fun channelInfosEdit() = "channel-infos-edit"
    fun messageEdit() = "message-edit"
    fun messageDelete() = "message-delete"
    fun robotCreate() = "robot-create"
    fun robotEditAndDelete() = "robot-edit-and-delete"
}
