/*
 * Department keys: parentId and namePinyin are snake_case literals, and the rest start from
 * DepartmentFieldKeys.
 */
package unnamed

internal object DepartmentKeys{
    var id = DepartmentFieldKeys.id
    var name = DepartmentFieldKeys.name
    val parentId = "parent_id"
    val namePinyin = "name_pinyin"
    var sort = DepartmentFieldKeys.sort
}
