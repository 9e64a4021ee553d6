/*
 * Builds and updates SSoMeta objects from JSON, reading only the redirect URL under
 * RedirectKeys.redirectUrl. Each entry point works inside a Realm transaction: it reuses the
 * caller's open transaction or opens its own with executeTransaction. createFromJsonWithConfig
 * opens the transaction before it calls createFromJson, so createFromJson then takes its
 * in-transaction branch.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import com.dradarix.horcrux.data.global.model.SSoMeta
import util.log.Logger
import io.realm.Realm
import org.json.JSONObject

object SSoMetaRealmMapper {
    fun createFromJsonWithConfig(realm: Realm,
                                 json: JSONObject?,
                                 needSaveToRealm: Boolean = true,
                                 config: ((Realm, SSoMeta, Boolean) -> Unit)? = null): SSoMeta? = json?.let {
        // config always gets true as its third argument, and it runs after redirectUrl is set,
        // inside the same transaction.
        if (realm.isInTransaction) createFromJson(realm, it, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }
        else {
            var newObj: SSoMeta? = null
            realm.executeTransaction {
                newObj = createFromJson(realm, json, needSaveToRealm) { r, o -> config?.invoke(r, o, true) }
            }
            newObj
        }
    }

    fun createFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, onCreate: ((Realm, SSoMeta) -> Unit)?): SSoMeta? {
        if (json == null) {
            Logger.d("create SSoMeta with null json")
            return null
        }
        return (json.optObject(RedirectKeys.redirectUrl) as? String).let { redirectUrl ->
            if (realm.isInTransaction) {
                (if (needSaveToRealm) realm.createObject(SSoMeta::class.java) else SSoMeta())
                        .apply {
                            // With needSaveToRealm the object is created by the realm; otherwise
                            // it is a plain SSoMeta() that this method does not store. A missing
                            // or non-String redirect value becomes null.
                            this.redirectUrl = redirectUrl
                            onCreate?.invoke(realm, this)
                        }
            }
            else {
                var newSSoMeta: SSoMeta? = null
                realm.executeTransaction {
                    newSSoMeta = (if (needSaveToRealm) realm.createObject(SSoMeta::class.java) else SSoMeta())
                            .apply {
                                this.redirectUrl = redirectUrl
                                onCreate?.invoke(realm, this)
                            }
                }
                newSSoMeta
            }
        }
    }

    /**
     * Returns true for any non-null json, even when nothing changes, because both branches yield a
     * non-null value; a null json returns false and leaves obj untouched.
     */
    fun updateFromJson(realm: Realm, obj: SSoMeta, json: JSONObject?, needSaveToRealm: Boolean, isNew: Boolean): Boolean = json?.let {
        if (realm.isInTransaction) obj.apply {
            // An absent key keeps the old redirectUrl, while a present non-String value sets it to
            // null.
            if (isValidRealmModel(this) && json.has(RedirectKeys.redirectUrl)) redirectUrl = json.optObject(RedirectKeys.redirectUrl) as? String
        }
        else realm.executeTransaction {
            obj.apply {
                if (isValidRealmModel(this) && json.has(RedirectKeys.redirectUrl)) redirectUrl = json.optObject(RedirectKeys.redirectUrl) as? String
            }
        }
    } != null
}
