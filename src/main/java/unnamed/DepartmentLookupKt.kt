/*
 * Looks up one stored department by id through DepartmentMapper.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Department
import io.realm.Realm

fun findDepartmentById(realm: Realm, id: String): Department? {
    return DepartmentMapper.findById(realm, id)
}
