/*
 * Gathers the camelCase field names of a stored channel; entries marked private can be read only
 * inside this object, and the rest can be used anywhere in the module.
 */
package unnamed

/**
 * Channel info keys in camelCase. Its public entries match the ChannelJsonKeys spellings, and it
 * adds isPrivate and announcement.
 */
object ChannelFieldKeys {
    /**
     * The public entries are plain vals, not const, so each read goes through a getter, and they
     * cannot appear in annotations or other constant expressions.
     */
    val id = "id"
    val vchannelId = "vchannelId"
    val isInactive = "isInactive"
    /**
     * The private const entries are compile-time constants, but being private they serve only code
     * inside this object.
     */
    private const val readTs = "readTs"
    val name = "name"
    private const val oldestMessageKey = "oldestMessageKey"
    private const val description = "description"
    /**
     * isPrivate has no counterpart in ChannelJsonKeys.
     */
    val isPrivate = "isPrivate"
    private const val isGeneral = "isGeneral"
    private const val updated = "updated"
    private const val uid = "uid"
    val isMemberOf = "isMemberOf"
    private const val created = "created"
    private const val topic = "topic"
    private const val memberCount = "memberCount"
    private const val mentionCount = "mentionCount"
    private const val unreadCount = "unreadCount"
    val pinyins = "pinyins"
    private const val starId = "starId"
    val indexSymbol = "indexSymbol"
    private const val pinCount = "pinCount"
    val draftText = "draftText"
    private const val announcementReadTs = "announcementReadTs"
    private const val hideTs = "hideTs"
    val isDirty = "isDirty"
    private const val members = "members"
    /**
     * announcement can be reached from outside this object, while announcementReadTs is private.
     */
    val announcement = "announcement"
    val preference = "preference"
    val normalMembers = "normalMembers"
    val hubots = "hubots"

}
