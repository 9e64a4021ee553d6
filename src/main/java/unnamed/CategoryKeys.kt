/*
 * Holds category field-name strings; the parent key's value is "parentID", with capital ID.
 */
package unnamed

object CategoryKeys {
    val id = "id"
    val name = "name"
    val parentId = "parentID"
    private const val pinyins = "pinyins"
    val sort = "sort"
}
