/*
 * Meta keys; originalType copies its string from OriginalTypeKeys.
 */
package unnamed

object MetaKeys {
    val type = "type"
    val originalType = OriginalTypeKeys.originalType
    val disabled = "disabled"
    val meta = "meta"
}
