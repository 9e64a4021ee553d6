/*
 * Holds the originalType key read by MetaKeys; the other keys stay private.
 */
package unnamed

object OriginalTypeKeys {
    private const val type = "type"
    val originalType = "orignalType"
    private const val disabled = "disabled"
    private const val meta = "meta"
}
