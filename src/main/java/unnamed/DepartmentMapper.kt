/*
 * Turns JSON objects into Department records in a Realm, creating new ones or patching existing
 * ones. upsert reads the id, looks for a stored record and routes to update or create, telling its
 * callback which one ran. Each write method checks realm.isInTransaction and either works inside
 * the caller's transaction or opens its own, so callers may use either state.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.transformer.StringsToStringTransformer
import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import io.realm.Realm
import org.json.JSONObject

/**
 * The mapper for [Department]
 */

object DepartmentMapper {

    /**
     * [config] gets `true` for a newly created department and `false` for an updated one.
     */
    fun upsert(realm: Realm, json: JSONObject?,
               needSaveToRealm: Boolean = true,
               config: ((Realm, Department, Boolean) -> Unit)? = null): Department? {
        // A null JSON returns null without touching the realm or calling config.
        json ?: return null

        (optObject(json, DepartmentKeys.id) as? String)?.let { id ->
            if (!needSaveToRealm) {
                // No lookup is done when not saving: create builds an unmanaged Department and
                // config always gets true, even if this id is already stored.
                return create(realm, json, needSaveToRealm) { rn, model -> config?.invoke(rn, model, true) }
            }
            // Realm does not allow a second transaction while one is open, so here the lookup and
            // write run directly.
            if (realm.isInTransaction) {
                val model = realm.where(Department::class.java)
                        .equalTo(CategoryKeys.id, id).findFirst()
                if (model != null) {
                    update(realm, model, json, needSaveToRealm)
                    config?.invoke(realm, model, false)
                    return model
                } else {
                    return create(realm, json, needSaveToRealm) { rn, m -> config?.invoke(rn, m, true) }
                }
            } else {
                // The lambda cannot return from upsert, so the result leaves through this captured
                // var.
                var model : Department? = null
                realm.executeTransaction { _ ->
                    model = realm.where(Department::class.java)
                            .equalTo(CategoryKeys.id, id).findFirst()
                    // Copied to a local val so the compiler can smart-cast it, which a captured
                    // var does not allow.
                    val found = model
                    if (found != null) {
                        update(realm, found, json, needSaveToRealm)
                        config?.invoke(realm, found, false)
                    } else {
                        // create runs inside this transaction, so it takes its in-transaction
                        // branch and opens no other.
                        model = create(realm, json, needSaveToRealm) { rn, m -> config?.invoke(rn, m, true) }
                    }
                }
                return model
            }
        } ?: run {
            // Reached when the id is absent or not a String; nothing is written.
            Logger.d("can't find primary key '${DepartmentKeys.id}' for $json")
            return null
        }
    }

    /**
     * id, name and sort are required, and each missing one logs and returns null before anything
     * is written; parentID may be absent and stays null. Example: JSON with id, name and sort 3
     * but no parent id gives a department with sort 3 and parentID null, handed to m before
     * returning.
     */
    fun create(realm: Realm, json: JSONObject?,
               needSaveToRealm: Boolean,
               m: ((Realm, Department) -> Unit)?): Department? {
        if (json == null) {
            Logger.d("create Department with null json")
            return null
        }
        val department: Department
        val primaryKey = optObject(json, DepartmentKeys.id) as? String ?: run {
            Logger.d("missing key '${DepartmentKeys.id}'")
            return null
        }
        val name = optObject(json, DepartmentKeys.name) as? String ?: run {
            Logger.d("missing key '${DepartmentKeys.name}'")
            return null
        }
        val parentID = optObject(json, DepartmentKeys.parentId) as? String
        // The pinyin value is transformed before any transaction is opened here, with the same
        // needSaveToRealm flag.
        val pinyins = StringsToStringTransformer.transform(realm,
                optObject(json, DepartmentKeys.namePinyin),
                needSaveToRealm)
        val sort = optInteger(json, DepartmentKeys.sort) ?: run {
            Logger.d("missing key '${DepartmentKeys.sort}'")
            return null
        }

        if (realm.isInTransaction) {
            department = if (needSaveToRealm) {
                // createObject with a primary key expects that id not to be stored yet; upsert
                // checks for an existing record first.
                realm.createObject(Department::class.java, primaryKey)
            } else {
                Department().apply { this.id = primaryKey }
            }
            department.apply {
                this.name = name
                this.parentID = parentID
                this.pinyins = pinyins
                this.sort = sort
            }
            // m runs after every field is set, still inside the same transaction.
            m?.invoke(realm, department)
        } else {
            var ret: Department? = null
            realm.executeTransaction { _ ->
                val created = if (needSaveToRealm) {
                    realm.createObject(Department::class.java, primaryKey)
                } else {
                    Department().apply { this.id = primaryKey }
                }
                created.apply {
                    this.name = name
                    this.parentID = parentID
                    this.pinyins = pinyins
                    this.sort = sort
                }
                m?.invoke(realm, created)
                ret = created
            }
            return ret
        }
        return department
    }

    /**
     * Patches only the fields whose keys appear in json and returns true whenever json is
     * non-null, whether or not anything changed. Example: JSON holding only sort 5 sets sort to 5
     * and keeps name, parentID and pinyins.
     */
    fun update(realm: Realm, obj: Department, json: JSONObject?,
               needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
        json ?: return false
        if (realm.isInTransaction) {
            if (isValidRealmModel(obj)) {
                if (json.has(DepartmentKeys.name)) {
                    (optObject(json, DepartmentKeys.name) as? String)?.let {
                        // A name whose value is not a String leaves the old name as it was.
                        obj.name = it
                    }
                }
                if (json.has(DepartmentKeys.parentId)) {
                    // Unlike name, a parent id key with a non-String value sets parentID to null.
                    obj.parentID = optObject(json, DepartmentKeys.parentId) as? String
                }
                if (json.has(DepartmentKeys.namePinyin)) {
                    obj.pinyins = StringsToStringTransformer.transform(realm,
                            optObject(json, DepartmentKeys.namePinyin),
                            needSaveToRealm)
                }
                if (json.has(DepartmentKeys.sort)) {
                    // A sort value that optInteger cannot read leaves sort unchanged.
                    optInteger(json, DepartmentKeys.sort)?.let {
                        obj.sort = it
                    }
                }
            }
        } else {
            realm.executeTransaction { _ ->
                if (isValidRealmModel(obj)) {
                    if (json.has(DepartmentKeys.name)) {
                        (optObject(json, DepartmentKeys.name) as? String)?.let {
                            obj.name = it
                        }
                    }
                    if (json.has(DepartmentKeys.parentId)) {
                        obj.parentID = optObject(json, DepartmentKeys.parentId) as? String
                    }
                    if (json.has(DepartmentKeys.namePinyin)) {
                        obj.pinyins = StringsToStringTransformer.transform(realm,
                                optObject(json, DepartmentKeys.namePinyin),
                                needSaveToRealm)
                    }
                    if (json.has(DepartmentKeys.sort)) {
                        optInteger(json, DepartmentKeys.sort)?.let {
                            obj.sort = it
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Returns the first matching record, or null when none matches.
     */
    fun findById(realm: Realm, id: String): Department? {
        return realm.where(Department::class.java)
                .equalTo(CategoryKeys.id, id).findFirst()
    }
}
