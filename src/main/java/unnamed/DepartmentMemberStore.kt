/*
 * Turns JSON objects into DepartmentMember records in Realm and finds them by id. upsert looks a
 * record up by primary key, then updates it through updateFromJson or builds one through
 * createFromJson. Each write path runs directly when a transaction is already open. Otherwise it
 * wraps the same work in a Realm.Transaction class, whose result comes back through a
 * Ref.ObjectRef holder that is read after executeTransaction returns. With needSaveToRealm false,
 * objects are plain instances that are not added to the Realm.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optInteger
import dradarix.com.korealm_lib.optValue
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object DepartmentMemberStore {
    fun upsert(
            realm: Realm,
            json: JSONObject?,
            needSaveToRealm: Boolean = true,
            config: ((realm: Realm, model: DepartmentMember, firstTime: Boolean) -> Unit)? = null
    ): DepartmentMember? {
        if (json == null) return null
        // The primary key must be a JSON string; a numeric or absent key yields null, and no
        // lookup or write happens.
        val primaryKeyValue = json.optValue(DepartmentMemberKeys.primaryKey()) as? String ?: run {
            Logger.debug("can't find primary key '${DepartmentMemberKeys.primaryKey()}' for $json")
            return null
        }

        // Unsaved objects skip the lookup entirely: a new detached instance is built every time,
        // and config sees firstTime as true.
        if (needSaveToRealm.not()) {
            return createFromJson(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
        }

        // Searching before creating keeps one record per id, since Realm rejects createObject for
        // a primary key that is already stored.
        return if (realm.isInTransaction) {
            realm.where(DepartmentMember::class.java).equalTo(ColumnNames.id(), primaryKeyValue).findFirst()?.apply {
                // The Boolean result of updateFromJson is not used; config receives firstTime
                // false for an existing record.
                updateFromJson(realm, this, json, needSaveToRealm, false)
                config?.invoke(realm, this, false)
            } ?: run {
                createFromJson(realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
            }
        } else {
            // the transaction writes its result into this holder
            val ref = Ref.ObjectRef<DepartmentMember?>()
            // Remains null when createFromJson rejects the JSON, so upsert then returns null.
            ref.element = null
            realm.executeTransaction(FindOrCreateTransaction(realm, ref, primaryKeyValue, json, needSaveToRealm, config))
            ref.element
        }
    }

    /**
     * Does the same find-then-update-or-create work as the in-transaction branch of upsert,
     * querying the Realm passed to its constructor, and stores the resulting object, or null, in
     * ref.
     */
    class FindOrCreateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<DepartmentMember?>, private val id: String, private val json: JSONObject, private val needSaveToRealm: Boolean, private val config: ((realm: Realm, model: DepartmentMember, firstTime: Boolean) -> Unit)?) : Realm.Transaction {
        override fun execute(realm: Realm) {
            ref.element = this.realm.where(DepartmentMember::class.java).equalTo(ColumnNames.id(), id).findFirst()?.apply {
                updateFromJson(this@FindOrCreateTransaction.realm, this, json, needSaveToRealm, false)
                config?.invoke(this@FindOrCreateTransaction.realm, this, false)
            } ?: run {
                createFromJson(this@FindOrCreateTransaction.realm, json, needSaveToRealm) { r, obj -> config?.invoke(r, obj, true) }
            }
        }
    }

    /**
     * All five fields are required: id, departmentId, role and uid must be strings and sort an
     * integer. The first missing or mistyped one is logged and returns null before anything is
     * created.
     */
    fun createFromJson(
        realm: Realm,
        json: JSONObject?,
        needSaveToRealm: Boolean,
        config: ((realm: Realm, model: DepartmentMember) -> Unit)?
    ): DepartmentMember? {
        if (json == null) {
            Logger.debug("create DepartmentMember with null json")
            return null
        }
        val id = json.optValue(DepartmentMemberKeys.primaryKey()) as? String
            ?: run {
                Logger.debug("missing key '${DepartmentMemberKeys.primaryKey()}'")
                return null
            }
        val departmentId = json.optValue(DepartmentMemberKeys.departmentId()) as? String
            ?: run {
                Logger.debug("missing key '${DepartmentMemberKeys.departmentId()}'")
                return null
            }
        val role = json.optValue(DepartmentMemberKeys.role()) as? String
            ?: run {
                Logger.debug("missing key '${DepartmentMemberKeys.role()}'")
                return null
            }
        val uid = json.optValue(DepartmentMemberKeys.uid()) as? String
            ?: run {
                Logger.debug("missing key '${DepartmentMemberKeys.uid()}'")
                return null
            }
        val sort = json.optInteger(DepartmentMemberKeys.sort())
            ?: run {
                Logger.debug("missing key '${DepartmentMemberKeys.sort()}'")
                return null
            }
        // Inside a transaction the object is built directly; otherwise CreateTransaction does the
        // same work inside executeTransaction.
        return if (realm.isInTransaction) {
            // With needSaveToRealm true the id is passed to createObject as the primary key; with
            // false, only a detached instance gets the id.
            val ref = if (needSaveToRealm) realm.createObject(DepartmentMember::class.java, id) else DepartmentMember().apply {
              this.id = id
            }
            ref.departmentId = departmentId
            ref.role = role
            ref.uid = uid
            ref.sort = sort
            config?.invoke(realm, ref)
            ref
        } else {
            // the transaction writes its result into this holder
            val ref = Ref.ObjectRef<DepartmentMember?>()
            ref.element = null
            realm.executeTransaction(CreateTransaction(realm, ref, needSaveToRealm, id, departmentId, role, uid, sort, config))
            ref.element
        }
    }

    /**
     * Overwrites only fields whose key is present with a value of the expected type; for example,
     * a role given as the number 5 is ignored and the old role stays. Returns false only for null
     * json.
     */
    fun updateFromJson(
        realm: Realm,
        obj: DepartmentMember,
        json: JSONObject?,
        needSaveToRealm: Boolean = true,
        forceUpdate: Boolean = false
    ): Boolean {
        if (json == null) { return false }
        if (realm.isInTransaction) {
            // Changes are applied only when the object is a valid Realm model; otherwise nothing
            // changes, yet true is still returned.
            if (obj.isValidRealmModel()) {
                if (json.has(DepartmentMemberKeys.departmentId())) {
                    (json.optValue(DepartmentMemberKeys.departmentId()) as? String)?.let { obj.departmentId = it }
                }
                if (json.has(DepartmentMemberKeys.role())) {
                    (json.optValue(DepartmentMemberKeys.role()) as? String)?.let { obj.role = it }
                }
                if (json.has(DepartmentMemberKeys.uid())) {
                    (json.optValue(DepartmentMemberKeys.uid()) as? String)?.let { obj.uid = it }
                }
                if (json.has(DepartmentMemberKeys.sort())) {
                    json.optInteger(DepartmentMemberKeys.sort())?.let { obj.sort = it }
                }
            }
        } else {
            val ref = Ref.ObjectRef<Unit?>()
            ref.element = null
            realm.executeTransaction(UpdateTransaction(realm, ref, obj, json))
        }
        return true
    }

    class UpdateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<Unit?>, private val obj: DepartmentMember, private val json: JSONObject) : Realm.Transaction {
        override fun execute(realm: Realm) {
            if (obj.isValidRealmModel()) {
                if (json.has(DepartmentMemberKeys.departmentId())) {
                    (json.optValue(DepartmentMemberKeys.departmentId()) as? String)?.let { obj.departmentId = it }
                }
                if (json.has(DepartmentMemberKeys.role())) {
                    (json.optValue(DepartmentMemberKeys.role()) as? String)?.let { obj.role = it }
                }
                if (json.has(DepartmentMemberKeys.uid())) {
                    (json.optValue(DepartmentMemberKeys.uid()) as? String)?.let { obj.uid = it }
                }
                if (json.has(DepartmentMemberKeys.sort())) {
                    json.optInteger(DepartmentMemberKeys.sort())?.let { obj.sort = it }
                }
            }
            ref.element = Unit
        }
    }

    /**
     * Receives values already checked by createFromJson and builds the object inside the
     * transaction, managed or detached as needSaveToRealm says, running config after all fields
     * are set.
     */
    class CreateTransaction(private val realm: Realm, private val ref: Ref.ObjectRef<DepartmentMember?>, private val needSaveToRealm: Boolean, private val id: String, private val departmentId: String, private val role: String, private val uid: String, private val sort: Int, private val config: ((realm: Realm, model: DepartmentMember) -> Unit)?) : Realm.Transaction {
        override fun execute(realm: Realm) {
            val member = if (needSaveToRealm) this.realm.createObject(DepartmentMember::class.java, id) else DepartmentMember().apply {
              this.id = this@CreateTransaction.id
            }
            member.apply {
                departmentId = this@CreateTransaction.departmentId
                role = this@CreateTransaction.role
                uid = this@CreateTransaction.uid
                sort = this@CreateTransaction.sort
                config?.invoke(this@CreateTransaction.realm, this)
            }
            ref.element = member
        }
    }

    /**
     * Returns the first record whose id column equals id, or null when none matches; the read
     * needs no transaction.
     */
    fun findById(realm: Realm, id: String): DepartmentMember? {
        return realm.where(DepartmentMember::class.java).equalTo(ColumnNames.id(), id).findFirst()
    }
}
