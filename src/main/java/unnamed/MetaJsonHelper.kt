/*
 * Builds and patches Meta records from JSON inside a Realm write transaction. The create methods
 * open a transaction only when the realm is not already in one, so nested calls never start a
 * second one. createMeta wraps createMetaWithCallback and adapts its three-argument config to the
 * two-argument callback. Both read the outgoing-URL and trigger-word values through optObject and
 * keep them only as strings. updateMeta changes an existing Meta in place and writes only the keys
 * that the JSON contains.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.personal.model.Meta
import io.realm.Realm
import org.json.JSONObject

object MetaJsonHelper {

    /**
     * Returns null for null JSON. Because the transaction is opened here first, the nested
     * createMetaWithCallback call finds isInTransaction true and creates the object directly.
     * config runs after both fields are set, still inside that transaction, and always receives
     * true as its flag.
     */
    fun createMeta(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, config: ((Realm, Meta, Boolean) -> Unit)? = null): Meta? {
        if (json == null) {
            return null
        }

        var meta: Meta? = null

        if (realm.isInTransaction) {
            meta = createMetaWithCallback(realm, json, needSaveToRealm) { r, m ->
                if (config != null) {
                    config(r, m, true)
                }
            }
        }
        else {
            // executeTransaction runs the block synchronously, so meta is already assigned when
            // control reaches the return. An exception thrown in the block cancels the transaction
            // and propagates to the caller.
            realm.executeTransaction {
                meta = createMetaWithCallback(realm, json, needSaveToRealm) { r, m ->
                    if (config != null) {
                        config(r, m, true)
                    }
                }
            }
        }
        return meta
    }

    fun createMetaWithCallback(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, callback: ((Realm, Meta) -> Unit)?): Meta? {
        if (json == null) {
            Logger.d("create Meta with null json")
            return null
        }

        // A value that is not a string, such as a number under the key, becomes null through as?
        // String instead of throwing.
        val outgoingUrl = optObject(json, WebhookKeys.outgoingUrl) as? String
        val triggerWord = optObject(json, WebhookKeys.triggerWord) as? String

        var meta: Meta? = null

        if (realm.isInTransaction) {
            // With needSaveToRealm false the Meta is an unmanaged instance that is not stored in
            // the realm, though the callback still sees it.
            val m = if (needSaveToRealm) realm.createObject(Meta::class.java) else Meta()

            m.outgoingUrl = outgoingUrl
            m.triggerWord = triggerWord

            if (callback != null) {
                callback(realm, m)
            }
            meta = m
        }
        else {
            realm.executeTransaction {
                val m = if (needSaveToRealm) realm.createObject(Meta::class.java) else Meta()

                m.outgoingUrl = outgoingUrl
                m.triggerWord = triggerWord

                if (callback != null) {
                    callback(realm, m)
                }
                meta = m
            }
        }

        return meta
    }

    /**
     * Returns true whenever json is non-null, even if meta fails the isValidRealmModel check and
     * nothing is written. A missing key leaves its field unchanged. A key whose value is not a
     * string sets the field to null.
     */
    fun updateMeta(realm: Realm, meta: Meta, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean): Boolean {
        if (json == null) {
            return false
        }

        if (realm.isInTransaction) {
            if (isValidRealmModel(meta)) {
                if (json.has(WebhookKeys.outgoingUrl)) {
                    meta.outgoingUrl = optObject(json, WebhookKeys.outgoingUrl) as? String
                }
                if (json.has(WebhookKeys.triggerWord)) {
                    meta.triggerWord = optObject(json, WebhookKeys.triggerWord) as? String
                }
            }
        }
        else {
            realm.executeTransaction {
                if (isValidRealmModel(meta)) {
                    if (json.has(WebhookKeys.outgoingUrl)) {
                        meta.outgoingUrl = optObject(json, WebhookKeys.outgoingUrl) as? String
                    }
                    if (json.has(WebhookKeys.triggerWord)) {
                        meta.triggerWord = optObject(json, WebhookKeys.triggerWord) as? String
                    }
                }
            }
        }

        return true
    }
}
