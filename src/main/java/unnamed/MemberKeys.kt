/*
 * Member keys that mix MemberFieldKeys values with a snake_case department key. The accessors
 * return the current values, so a reassigned var shows up in them.
 */
package unnamed

internal object MemberKeys{
    var id = MemberFieldKeys.id
    val departmentId = "department_id"
    var role = MemberFieldKeys.role
    var uid = MemberFieldKeys.uid
    var sort = MemberFieldKeys.sort

    fun departmentId() = departmentId
    fun role() = role
    fun uid() = uid
    fun sort() = sort
    fun primaryKey() = id
}
