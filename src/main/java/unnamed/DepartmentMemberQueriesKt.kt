package unnamed

import com.dradarix.horcrux.data.personal.model.DepartmentMember
import io.realm.Realm

/**
 * Looks up only DepartmentMember rows; delegates to DepartmentMemberStore.findById.
 */
fun Realm.findById(id: String): DepartmentMember? {
    return DepartmentMemberStore.findById(this, id)
}
