/*
 * Holds camelCase keys for event fields; updateAt and updateTs are two separate keys.
 */
package unnamed

internal object EventKeys{
    val channelId = "channelId"
    val content = "content"
    val createTs = "createTs"
    val readTs = "readTs"
    val teamId = "teamId"
    val uid = "uid"
    val updateAt = "updateAt"
    val updateTs = "updateTs"
}
