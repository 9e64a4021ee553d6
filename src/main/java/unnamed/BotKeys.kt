package unnamed

/**
 * Bot keys in camelCase. The private ones cannot be referenced from other objects.
 */
internal object BotKeys{
    val id = "id"
    private val isInactive = "isInactive"
    private val description = "description"
    private val deleted = "deleted"
    private val updated = "updated"
    private val uid = "uid"
    val name = "name"
    val type = "type"
    val created = "created"
    val vchannelId = "vchannelId"
    private val channelId = "channelId"
    private val token = "token"
    private val teamId = "teamId"
    private val thirdpartyUrl = "thirdpartyUrl"
    private val avatarUrl = "avatarUrl"
    private val meta = "meta"
}
