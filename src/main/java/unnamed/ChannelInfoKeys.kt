/*
 * Maps channel fields to snake_case keys such as "vchannel_id" and "read_ts". The five var entries
 * hold whatever ChannelFieldKeys holds instead of their own literals.
 */
package unnamed

/**
 * Snake_case channel keys. The var entries are copied from ChannelFieldKeys at initialisation, and
 * reassigning one changes only this object.
 */
internal object ChannelInfoKeys{
    val hideTs = "hide_ts" // 隐藏Ts
    var isDirty = ChannelFieldKeys.isDirty
    var normalMembers = ChannelFieldKeys.normalMembers
    var hubots =  ChannelFieldKeys.hubots
    val id = "id"
    val vchannelId = "vchannel_id"
    val inactive = "inactive"
    val readTs = "read_ts"
    val name = "name"
    val oldestUnreadMessageKey = "oldest_unread_message_key"
    val description = "description"
    /**
     * The key is "private", not "is_private", while isMember keeps the "is_" prefix.
     */
    val isPrivate = "private"
    val general = "general"
    val updated = "updated"
    val uid = "uid"
    val isMember = "is_member"
    val created = "created"
    val topic = "topic"
    val memberCount = "member_count"
    val members = "members"
    val mentionCount = "mention_count"
    val unreadCount = "unread_count"
    val pinyins = "pinyins"
    val starId = "star_id"
    val indexSymbol = "index_symbol"
    val pinCount = "pin_count"
    var draftText = ChannelFieldKeys.draftText
    /**
     * annReadTs is a separate key from readTs, so the two read positions are stored apart.
     */
    val annReadTs = "ann_read_ts"
    val announcement = "announcement"
    var preference = ChannelFieldKeys.preference
}
