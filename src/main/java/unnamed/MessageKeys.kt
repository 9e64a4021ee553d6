/*
 * Message field-name strings in camelCase, including createdTs alongside created.
 */
package unnamed

object MessageKeys {
    val created = "created"
    val createdTs = "createdTs"
    val fileId = "fileId"
    val id = "id"
    val teamId = "teamId"
    val text = "text"
    val uid = "uid"
    val updated = "updated"

}
