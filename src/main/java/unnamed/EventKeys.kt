package unnamed

/**
 * Event keys. Only channelId is reachable from outside this object.
 */
internal object EventKeys{
    val channelId = "channelId"
    private val content = "content"
    private val createTs = "createTs"
    private val readTs = "readTs"
    private val teamId = "teamId"
    private val uid = "uid"
    private val updateAt = "updateAt"
    private val updateTs = "updateTs"
}
