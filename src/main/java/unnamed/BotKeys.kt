/*
 * Holds camelCase string keys for bot fields as public constants; every entry is a val, so none
 * can be reassigned at runtime.
 */
package unnamed

internal object BotKeys{
    val id = "id"
    val isInactive = "isInactive"
    val description = "description"
    val deleted = "deleted"
    val updated = "updated"
    val uid = "uid"
    val name = "name"
    val type = "type"
    val created = "created"
    val vchannelId = "vchannelId"
    val channelId = "channelId"
    val token = "token"
    val teamId = "teamId"
    val thirdpartyUrl = "thirdpartyUrl"
    val avatarUrl = "avatarUrl"
    val meta = "meta"
}
