/*
 * Sort key strings, all public: sort, value and options.
 */
package unnamed

object SortKeys {
    val sort = "sort"
    val value = "value"
    val options = "options"

}
