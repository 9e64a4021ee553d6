/*
 * Looks up a stored DepartmentMember by id by delegating to DepartmentMemberStore.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.DepartmentMember
import io.realm.Realm

fun findDepartmentMemberById(realm: Realm, id: String): DepartmentMember? {
    return DepartmentMemberStore.findById(realm, id)
}
