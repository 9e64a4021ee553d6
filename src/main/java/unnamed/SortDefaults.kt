/*
 * Sort key strings; only sort can be read from outside this object.
 */
package unnamed

object SortDefaults {
    val sort = "sort"
    private const val value = "value"
    private const val options = "options"
}
