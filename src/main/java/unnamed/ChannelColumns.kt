/*
 * Maps channel fields to stored column-name strings, mostly in snake_case. Five entries take their
 * value from ChannelJsonKeys instead, so they share that object's camelCase spelling, such as
 * "isDirty" and "draftText", and change whenever those keys change.
 */
package unnamed

object ChannelColumns {
    val id = "id"
    val vchannelId = "vchannel_id"
    val name = "name"
    val uid = "uid"
    val created = "created"
    val channelId = "channel_id"
    val readTs = "read_ts"
    val updated = "updated"
    val pinyins = "pinyins"
    val starId = "star_id"
    val unreadCount = "unread_count"
    val isMember = "is_member"
    val inactive = "inactive"
    val memberCount = "member_count"
    val oldestUnread = "oldest_unread_message_key"
    val indexSymbol = "index_symbol"
    val hideTs = "hide_ts"
    /**
     * A private setter means only this object could reassign it, and nothing here does, so it
     * stays at the copied key.
     */
    var isDirty = ChannelJsonKeys.isDirty
        private set
    val members = "members"
    var preference = ChannelJsonKeys.preference
        private set
    val mentionCount = "mention_count"
    var normalMembers = ChannelJsonKeys.normalMembers
        private set
    val hubots = ChannelJsonKeys.hubots
    var draftText = ChannelJsonKeys.draftText
        private set
}
