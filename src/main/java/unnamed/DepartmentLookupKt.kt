package unnamed

import com.dradarix.horcrux.data.personal.model.Department
import io.realm.Realm

/**
 * Realm-receiver shorthand for DepartmentMapper.findById; returns null when no department matches.
 */
fun Realm.findById(id: String): Department? {
    return DepartmentMapper.findById(this, id)
}
