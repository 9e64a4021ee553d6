package unnamed

/**
 * Only fileId, id and updated can be reached from outside this object.
 */
object MessageKeys {
    private const val created = "created"
    private const val createdTs = "createdTs"
    val fileId = "fileId"
    val id = "id"
    private const val teamId = "teamId"
    private const val text = "text"
    private const val uid = "uid"
    val updated = "updated"

}
