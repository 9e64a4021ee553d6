/*
 * Maps JSON onto SsoDisabled Realm objects, creating or updating them. Each entry point first
 * checks whether the realm is already in a write transaction. If it is, the work is done directly.
 * Otherwise the same work is wrapped in a Realm.Transaction class and run with executeTransaction,
 * and the result comes back through a local that a callback sets. Null json yields null on create
 * and false on update.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm
import org.json.JSONObject

internal object SsoDisabledMapper {
    fun createSsoDisabled(
            realm: Realm,
            json: JSONObject?,
            needSaveToRealm: Boolean = true,
            config: ((Realm, SsoDisabled) -> Unit)? = null
    ): SsoDisabled? {
        if (json == null) {
            Logger.d("create SsoDisabled with null json")
            return null
        }

        // A value that is not a String becomes null, and that null is still written to type.
        val type = json.optObject(TypeKeys.type) as? String

        if (realm.isInTransaction) {
            // When needSaveToRealm is false, the result is an unmanaged instance that Realm does
            // not store.
            return (if (needSaveToRealm) realm.createObject(SsoDisabled::class.java) else SsoDisabled()).apply {
                this.type = type
                config?.invoke(realm, this)
            }
        } else {
            // Not in a transaction yet: run the same work inside one and hand the result back
            var ref: SsoDisabled? = null
            // executeTransaction runs synchronously, so ref has been set by the time it returns.
            realm.executeTransaction(CreateSsoDisabledTransaction(realm, { ref = it }, needSaveToRealm, type, config))
            return ref
        }
    }

    /**
     * Same as createSsoDisabled, but config takes a third Boolean, which is always passed true. A
     * null json returns null without logging.
     */
    internal fun createSsoDisabledWithCallback(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, SsoDisabled, Boolean) -> Unit)? = null): SsoDisabled? {
        if (json == null) {
            return null
        }
        if (realm.isInTransaction) {
            return createSsoDisabled(realm, json, needSaveToRealm) { r, ssoDisabled -> config?.invoke(r, ssoDisabled, true) }
        } else {
            var ref: SsoDisabled? = null
            realm.executeTransaction(CreateSsoDisabledWithCallbackTransaction(realm, { ref = it }, json, needSaveToRealm, config))
            return ref
        }
    }

    /**
     * Only keys present in json are changed; a present key with a non-String value sets type to
     * null. Returns true for any non-null json, even when obj is not a valid model and nothing
     * changes.
     */
    internal fun updateSsoDisabled(realm: Realm, obj: SsoDisabled, json: JSONObject?, needSaveToRealm: Boolean, updateChildren: Boolean): Boolean {
        if (json == null) {
            return false
        }
        if (realm.isInTransaction) {
            if (obj.isValidRealmModel) {
                if (json.has(TypeKeys.type)) {
                    obj.type = json.optObject(TypeKeys.type) as? String
                }
            }
        } else {
            var ref: Unit? = null
            // UpdateSsoDisabledTransaction applies the same rule as the branch above, inside a new
            // write.
            realm.executeTransaction(UpdateSsoDisabledTransaction(realm, { ref = Unit }, obj, json))
        }
        return true
    }
}
