/*
 * Holds camelCase user keys. UserWireKeys copies draftText, preference, dnd and isDirty into its
 * var entries. Other public keys, such as pinyins and indexSymbol, are not reused there, because
 * UserWireKeys declares its own literals for them.
 */
package unnamed

internal object UserFieldKeys{
    val pinyins = "pinyins"
    /**
     * Private keys such as this one, email or presence have no accessor, so nothing outside this
     * object can read them.
     */
    private val position = "position"
    private val skype = "skype"
    private val mobile = "mobile"
    val indexSymbol = "indexSymbol"
    private val starId = "starId"
    val draftText = "draftText"
    val isDirty = "isDirty"
    private val hideTs = "hideTs"
    val preference = "preference"
    val dnd = "dnd"
    private val desktopAway = "desktopAway"
    val id = "id"
    val vchannelId = "vchannelId"
    val isInactive = "isInactive"
    val name = "name"
    val role = "role"
    val type = "type"
    val fullName = "fullName"
    val remark = "remark"
    private val readTs = "readTs"
    private val avatarUrl = "avatarUrl"
    /**
     * The key here is "oldestMessageKey", while UserWireKeys uses "oldest_unread_message_key".
     */
    private val oldestMessageKey = "oldestMessageKey"
    private val email = "email"
    private val presence = "presence"
    private val updated = "updated"
    private val description = "description"
    private val created = "created"
    private val bio = "bio"
    private val ownerId = "ownerId"
    private val metBefore = "metBefore"
    private val emailVerified = "emailVerified"
    private val mobileVerified = "mobileVerified"
    private val hidden = "hidden"
    private val unreadCount = "unreadCount"
    private val conn = "conn"
    private val connState = "connState"
}
