/*
 * Builds and refreshes StorageDomain records in Realm from JSON. createDomainWithConfig and
 * createDomain read the strings under VisibilityValues.public and VisibilityValues.private and
 * require both before making a domain, while updateDomain changes only the fields whose keys
 * appear. Each entry point checks realm.isInTransaction() and opens a write transaction only when
 * none is active, so callers may use them inside or outside their own write.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.StorageDomain
import io.realm.Realm
import org.json.JSONObject

object StorageDomainJsonMapper {
    /**
     * Adapts the three-argument config callback to createDomain's two-argument hook, always
     * passing true as the Boolean. A null json returns null before Realm is touched.
     */
    fun createDomainWithConfig(realm: Realm, json: JSONObject?,
                               needSaveToRealm: Boolean = true,
                               config: ((Realm, StorageDomain, Boolean) -> Unit)? = null): StorageDomain? {
        return json?.let {
            // Realm does not allow a second transaction to start while one is open, so an active
            // write is reused here.
            if (realm.isInTransaction()) {
                createDomain(realm, it, needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
            } else {
                var element: StorageDomain? = null
                // Inside this block createDomain sees the open transaction and takes its direct
                // branch, so no nested transaction starts; element carries the result out of the
                // lambda.
                realm.executeTransaction {
                    element = createDomain(realm, json, needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
                }
                element
            }
        }
    }

    /**
     * Logs and returns null when json is null or when optObject gives null for either key, so
     * partial input creates nothing. For example, JSON holding only the VisibilityValues.public
     * key returns null. The hook m runs after both fields are set, inside the same write.
     */
    fun createDomain(realm: Realm, json: JSONObject?,
                     needSaveToRealm: Boolean,
                     m: ((Realm, StorageDomain)-> Unit)? = null): StorageDomain? {
        if (json == null) {
            Logger.d("create StorageDomain with null json")
            return null
        }

        val public = optObject<String>(json, VisibilityValues.`public`)
        if (public == null) {
            Logger.d("missing key '${VisibilityValues.`public`}'")
            return null
        }

        val private = optObject<String>(json, VisibilityValues.`private`)
        if (private == null) {
            Logger.d("missing key '${VisibilityValues.`private`}'")
            return null
        }

        if (realm.isInTransaction()) {
            // When needSaveToRealm is true, a managed object is created that is stored with the
            // transaction. When it is false, a plain StorageDomain is built that this call never
            // adds to Realm.
            val domain = if (needSaveToRealm) realm.createObject(StorageDomain::class.java) else StorageDomain()
            with (domain) {
                publicDomain = public
                privateDomain = private
            }
            m?.invoke(realm, domain)
            return domain
        } else {
            var element: StorageDomain? = null
            // Repeats the branch above inside a fresh write; element lets the domain leave the
            // lambda.
            realm.executeTransaction {
                val domain = if (needSaveToRealm) realm.createObject(StorageDomain::class.java) else StorageDomain()
                with (domain) {
                    publicDomain = public
                    privateDomain = private
                }
                m?.invoke(realm, domain)
                element = domain
            }
            return element
        }
    }

    /**
     * Applies a partial update. A field changes only when its key is present and optObject returns
     * non-null, so missing keys keep the stored value.
     */
    fun updateDomain (realm: Realm, obj: StorageDomain,
                      json: JSONObject?,
                      needSaveToRealm: Boolean,
                      forceUpdate: Boolean
    ): Boolean {
        // Only a null json yields false. Every other path returns true, even when
        // isValidRealmModel rejects obj and nothing is written.
        json ?: return false

        if (realm.isInTransaction()) {
            if (isValidRealmModel(obj)) {
                with(obj) {
                    // With JSON holding only the VisibilityValues.private key, publicDomain keeps
                    // its old value and only privateDomain is replaced.
                    if (json.has(VisibilityValues.`public`)) {
                        optObject<String>(json, VisibilityValues.`public`)?.let { publicDomain = it }
                    }
                    if (json.has(VisibilityValues.`private`)) {
                        optObject<String>(json, VisibilityValues.`private`)?.let { privateDomain = it }
                    }
                }
            }
        } else {
            // Realm-managed fields may only change during a write, so the same updates run inside
            // a new transaction here.
            realm.executeTransaction {
                if (isValidRealmModel(obj)) {
                    with(obj) {
                        if (json.has(VisibilityValues.`public`)) {
                            optObject<String>(json, VisibilityValues.`public`)?.let { publicDomain = it }
                        }
                        if (json.has(VisibilityValues.`private`)) {
                            optObject<String>(json, VisibilityValues.`private`)?.let { privateDomain = it }
                        }
                    }
                }
            }
        }

        return true
    }
}
