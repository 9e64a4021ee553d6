/*
 * Holds file keys; memberUids is private with no accessor, so only this object reads it.
 */
package unnamed

internal object FileKeys{
    val id = "id"
    val uri = "uri"
    private val memberUids = "memberUids"
}
