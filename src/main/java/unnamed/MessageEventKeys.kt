/*
 * Names message and channel event kinds as strings. Each event name sits in a private constant and
 * is handed out through a function of the same name, so callers read it as
 * generalChannelSendMessage() and not as a property. localId is the exception: it can be read both
 * as a property and through localId().
 */
package unnamed

object MessageEventKeys {
    val localId = "localID"
    private const val generalChannelSendMessage = "generalChannelSendMessage"
    private const val generalChannelMentionAll = "generalChannelMentionAll"
    private const val channelPublicInviteKick = "channelPublicInviteKick"
    private const val channelPrivateInviteKick = "channelPrivateInviteKick"
    private const val channelPublicCreate = "channelPublicCreate"
    private const val channelPrivateCreate = "channelPrivateCreate"
    private const val channelArchive = "channelArchive"
    private const val channelDelete = "channelDelete"
    private const val teamInvite = "teamInvite"
    private const val channelInfosEdit = "channelInfosEdit"
    private const val messageEdit = "messageEdit"
    private const val messageDelete = "messageDelete"
    private const val robotCreate = "robotCreate"
    private const val robotEditAndDelete = "robotEditAndDelete"

    /**
     * This function does not clash with the property of the same name, because on the JVM the
     * property's getter is getLocalId; both forms return "localID".
     */
    fun localId() = localId
    fun generalChannelSendMessage() = generalChannelSendMessage
    fun generalChannelMentionAll() = generalChannelMentionAll
    fun channelPublicInviteKick() = channelPublicInviteKick
    fun channelPrivateInviteKick() = channelPrivateInviteKick
    fun channelPublicCreate() = channelPublicCreate
    fun channelPrivateCreate() = channelPrivateCreate
    fun channelArchive() = channelArchive
    fun channelDelete() = channelDelete
    fun teamInvite() = teamInvite
    fun channelInfosEdit() = channelInfosEdit
    fun messageEdit() = messageEdit
    fun messageDelete() = messageDelete
    fun robotCreate() = robotCreate
    fun robotEditAndDelete() = robotEditAndDelete
}
