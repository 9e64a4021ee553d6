/*
 * Lists the snake_case keys of a file comment, one plain string property per field.
 */
package unnamed

/**
 * The keys of a file comment in the server's JSON (the names FileComment is serialized under).
 */
object FileCommentKeys {
    val created = "created"
    val createdTs = "created_ts"
    val fileId = "file_id"
    val id = "id"
    val teamId = "team_id"
    val text = "text"
    val uid = "uid"
    val updated = "updated"
}
