/*
 * Camel-case key strings for channel JSON. ChannelColumns reads isDirty, draftText, preference,
 * normalMembers and hubots from here, so editing those values also renames the matching columns.
 */
package unnamed

object ChannelJsonKeys {
    val id = "id"
    val vchannelId = "vchannelId"
    val isInactive = "isInactive"
    /**
     * Private constants can be read only inside this object, while members is a public
     * compile-time constant that gets inlined wherever it is used.
     */
    private const val oldestMessageKey = "oldestMessageKey"
    val isMemberOf = "isMemberOf"
    val indexSymbol = "indexSymbol"
    val name = "name"
    val isDirty = "isDirty"
    val draftText = "draftText"
    val pinyins = "pinyins"
    val preference = "preference"
    val normalMembers = "normalMembers"
    val hubots = "hubots"
    private const val hideTs = "hideTs"
    private const val channelId = "channelId"
    private const val uid = "uid"
    private const val created = "created"
    private const val updated = "updated"
    private const val readTs = "readTs"
    private const val starId = "starId"
    private const val unreadCount = "unreadCount"
    private const val mentionCount = "mentionCount"
    private const val memberCount = "memberCount"
    const val members = "members"

}
