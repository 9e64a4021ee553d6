/*
 * File keys: id and uri start from FileKeys, and member uids use the snake_case "member_uids".
 */
package unnamed

internal object FileWireKeys {
    var id = FileKeys.id
    var uri = FileKeys.uri
    val memberUids = "member_uids"
}
