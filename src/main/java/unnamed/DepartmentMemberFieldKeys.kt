/*
 * Holds the camelCase field names of a department member; id() returns the same string as the id
 * property.
 */
package unnamed

/**
 * DepartmentMember field names, which MemberKeys reuses where the wire key is the same.
 */
object DepartmentMemberFieldKeys {
    val id = "id"
    val departmentId = "departmentId"
    val role = "role"
    val uid = "uid"
    val sort = "sort"

    fun id() = id
}
