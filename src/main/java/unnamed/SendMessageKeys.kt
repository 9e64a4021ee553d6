/*
 * Holds camelCase keys for sending a message. All of them except id are private and readable only
 * through their accessors, and primaryKey() returns the id key.
 */
package unnamed

internal object SendMessageKeys{
    private val key = "key"
    val id = "id"
    private val vchannelId = "vchannelId"
    private val text = "text"
    /**
     * The key is "subType" with a capital T, unlike "subtype" in the two message key objects.
     */
    private val subType = "subType"
    private val teamId = "teamId"
    private val uid = "uid"
    private val robotId = "robotId"
    private val createdTs = "createdTs"

    fun key() = key
    fun vchannelId() = vchannelId
    fun text() = text
    fun subType() = subType
    fun teamId() = teamId
    fun uid() = uid
    fun robotId() = robotId
    fun createdTs() = createdTs
    fun primaryKey() = id
}
