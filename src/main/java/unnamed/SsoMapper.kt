/*
 * Maps JSON onto Sso Realm objects, including their nested SsoDisabled and SSoMeta children.
 * Creation reads all fields first and builds the children through their own mappers. It then sets
 * up the Sso directly when a write is already open, or through CreateSsoTransaction when it is
 * not. Updates likewise run inline or through UpdateSsoTransaction. An update only touches keys
 * present in json, and recurses into existing children when updateChildren is set.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optJsonObject
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.Sso
import io.realm.Realm
import org.json.JSONObject

object SsoMapper {

    internal fun createSso(
            realm: Realm,
            json: JSONObject?,
            needSaveToRealm: Boolean = true,
            config: ((Realm, Sso) -> Unit)? = null
    ): Sso? {
        if (json == null) {
            Logger.d("create Sso with null json")
            return null
        }

        // Fields are read before any transaction starts; a value that is not a String becomes
        // null.
        val type = json.optObject(MetaKeys.type) as? String
        val originalType = json.optObject(MetaKeys.originalType) as? String
        // Children are created before the parent. Outside a transaction, createSsoDisabled opens
        // its own write, so the child and the Sso are saved in separate transactions. If
        // optJsonObject yields null, the child is null.
        val disabled = SsoDisabledMapper.createSsoDisabled(realm, json.optJsonObject(MetaKeys.disabled), needSaveToRealm)
        val meta = SSoMetaRealmMapper.createFromJsonWithConfig(realm, json.optJsonObject(MetaKeys.meta), needSaveToRealm)

        if (realm.isInTransaction) {
            return (if (needSaveToRealm) realm.createObject(Sso::class.java) else Sso()).apply {
                this.type = type
                // A null originalType keeps the field's existing value instead of clearing it.
                if (originalType != null) {
                    this.orignalType = originalType
                }
                this.disabled = disabled
                this.meta = meta
                config?.invoke(realm, this)
            }
        } else {
            // Not in a transaction yet: run the same work inside one and hand the result back
            var ref: Sso? = null
            realm.executeTransaction(CreateSsoTransaction(realm, { ref = it }, needSaveToRealm, type, originalType, disabled, meta, config))
            return ref
        }
    }

    /**
     * Same as createSso, but config takes a third Boolean, which is always passed true. A null
     * json returns null without logging.
     */
    internal fun createSsoWithCallback(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Sso, Boolean) -> Unit)? = null): Sso? {
        if (json == null) {
            return null
        }
        if (realm.isInTransaction) {
            return createSso(realm, json, needSaveToRealm) { r, sso -> config?.invoke(r, sso, true) }
        } else {
            var ref: Sso? = null
            realm.executeTransaction(CreateSsoWithCallbackTransaction(realm, { ref = it }, json, needSaveToRealm, config))
            return ref
        }
    }

    /**
     * Returns true for any non-null json, whether or not obj was valid or anything changed.
     */
    internal fun updateSso(realm: Realm, obj: Sso, json: JSONObject?, needSaveToRealm: Boolean, updateChildren: Boolean): Boolean {
        if (json == null) {
            return false
        }
        if (realm.isInTransaction) {
            if (obj.isValidRealmModel) {
                if (json.has(MetaKeys.type)) {
                    obj.type = json.optObject(MetaKeys.type) as? String
                }
                // Unlike create, a present originalType key with a non-String value sets the field
                // to null.
                if (json.has(MetaKeys.originalType)) {
                    obj.orignalType = json.optObject(MetaKeys.originalType) as? String
                }
                // Children are updated only if they already exist; a missing child is not created
                // from json.
                if (updateChildren) {
                    obj.disabled?.updateSsoDisabled(realm, json.optJsonObject(MetaKeys.disabled), needSaveToRealm, updateChildren)
                }
                if (updateChildren) {
                    obj.meta?.updateFromJson(realm, json.optJsonObject(MetaKeys.meta), needSaveToRealm, updateChildren)
                }
            }
        } else {
            var ref: Unit? = null
            // Outside a transaction, UpdateSsoTransaction performs the same steps within a new
            // write.
            realm.executeTransaction(UpdateSsoTransaction(realm, { ref = Unit }, obj, json, updateChildren, needSaveToRealm))
        }
        return true
    }
}
