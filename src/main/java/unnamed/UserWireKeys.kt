/*
 * Holds snake_case user keys. The four var entries (draftText, preference, dnd, isDirty) start
 * from UserFieldKeys, so those keys stay camelCase, while every other entry is its own literal.
 */
package unnamed

internal object UserWireKeys{
    /**
     * Single-word keys such as pinyins, position, skype and mobile read the same in camelCase and
     * snake_case.
     */
    val pinyins = "pinyins"
    val position = "position"
    val skype = "skype"
    val mobile = "mobile"
    val indexSymbol = "index_symbol"
    val starId = "star_id"
    var draftText = UserFieldKeys.draftText
    var preference = UserFieldKeys.preference
    var dnd = UserFieldKeys.dnd
    val desktopAway = "desktop_away"
    var isDirty = UserFieldKeys.isDirty
    val hideTs = "hide_ts"
    val id = "id"
    val vchannelId = "vchannel_id"
    /**
     * The key is "inactive" with no "is" prefix, while UserFieldKeys uses "isInactive".
     */
    val inactive = "inactive"
    val readTs = "read_ts"
    val name = "name"
    val avatarUrl = "avatar_url"
    val oldestUnreadMessageKey = "oldest_unread_message_key"
    val role = "role"
    val email = "email"
    val presence = "presence"
    val updated = "updated"
    val type = "type"
    val description = "description"
    val created = "created"
    val fullName = "full_name"
    val bio = "bio"
    val ownerId = "owner_id"
    val remark = "remark"
    val metBefore = "met_before"
    val emailVerified = "email_verified"
    val mobileVerified = "mobile_verified"
    val hidden = "hidden"
    val unreadCount = "unread_count"
    val conn = "conn"
    val connState = "conn_state"
}
