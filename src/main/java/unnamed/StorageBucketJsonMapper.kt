/*
 * Builds and refreshes StorageBucket records in Realm from JSON. createBucketWithConfig and
 * createBucket read the strings under AccessLevelValues.public and AccessLevelValues.private and
 * require both before making a bucket, while updateBucket changes only the fields whose keys
 * appear. Each entry point checks realm.isInTransaction() and opens a write transaction only when
 * none is active, so callers may use them inside or outside their own write.
 */
package unnamed

import dradarix.com.korealm_lib.isValidRealmModel
import dradarix.com.korealm_lib.optObject
import util.log.Logger
import com.dradarix.horcrux.data.global.model.StorageBucket
import io.realm.Realm
import org.json.JSONObject

object StorageBucketJsonMapper {
    /**
     * Adapts the three-argument config callback to createBucket's two-argument hook, always
     * passing true as the Boolean. A null json returns null before Realm is touched.
     */
    fun createBucketWithConfig(realm: Realm, json: JSONObject?,
                               needSaveToRealm: Boolean = true,
                               config: ((Realm, StorageBucket, Boolean) -> Unit)? = null): StorageBucket? {
        return json?.let {
            // Realm does not allow a second transaction to start while one is open, so an active
            // write is reused here.
            if (realm.isInTransaction()) {
                createBucket(realm, it, needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
            } else {
                var element: StorageBucket? = null
                // Inside this block createBucket sees the open transaction and takes its direct
                // branch, so no nested transaction starts; element carries the result out of the
                // lambda.
                realm.executeTransaction {
                    element = createBucket(realm, json, needSaveToRealm) { realm, obj -> config?.invoke(realm, obj, true) }
                }
                element
            }
        }
    }

    /**
     * Logs and returns null when json is null or when optObject gives null for either key, so
     * partial input creates nothing. For example, JSON holding only the AccessLevelValues.public
     * key returns null. The hook m runs after both fields are set, inside the same write.
     */
    fun createBucket(realm: Realm, json: JSONObject?,
                     needSaveToRealm: Boolean,
                     m: ((Realm, StorageBucket)-> Unit)? = null): StorageBucket? {
        if (json == null) {
            Logger.d("create StorageBucket with null json")
            return null
        }

        val public = optObject<String>(json, AccessLevelValues.`public`)
        if (public == null) {
            Logger.d("missing key '${AccessLevelValues.`public`}'")
            return null
        }

        val private = optObject<String>(json, AccessLevelValues.`private`)
        if (private == null) {
            Logger.d("missing key '${AccessLevelValues.`private`}'")
            return null
        }

        if (realm.isInTransaction()) {
            // When needSaveToRealm is true, a managed object is created that is stored with the
            // transaction. When it is false, a plain StorageBucket is built that this call never
            // adds to Realm.
            val bucket = if (needSaveToRealm) realm.createObject(StorageBucket::class.java) else StorageBucket()
            with (bucket) {
                publicBucket = public
                privateBucket = private
            }
            m?.invoke(realm, bucket)
            return bucket
        } else {
            var element: StorageBucket? = null
            // Repeats the branch above inside a fresh write; element lets the bucket leave the
            // lambda.
            realm.executeTransaction {
                val bucket = if (needSaveToRealm) realm.createObject(StorageBucket::class.java) else StorageBucket()
                with (bucket) {
                    publicBucket = public
                    privateBucket = private
                }
                m?.invoke(realm, bucket)
                element = bucket
            }
            return element
        }
    }

    /**
     * Applies a partial update. A field changes only when its key is present and optObject returns
     * non-null, so missing keys keep the stored value.
     */
    fun updateBucket (realm: Realm, obj: StorageBucket,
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
                    // With JSON holding only the AccessLevelValues.private key, publicBucket keeps
                    // its old value and only privateBucket is replaced.
                    if (json.has(AccessLevelValues.`public`)) {
                        optObject<String>(json, AccessLevelValues.`public`)?.let { publicBucket = it }
                    }
                    if (json.has(AccessLevelValues.`private`)) {
                        optObject<String>(json, AccessLevelValues.`private`)?.let { privateBucket = it }
                    }
                }
            }
        } else {
            // Realm-managed fields may only change during a write, so the same updates run inside
            // a new transaction here.
            realm.executeTransaction {
                if (isValidRealmModel(obj)) {
                    with(obj) {
                        if (json.has(AccessLevelValues.`public`)) {
                            optObject<String>(json, AccessLevelValues.`public`)?.let { publicBucket = it }
                        }
                        if (json.has(AccessLevelValues.`private`)) {
                            optObject<String>(json, AccessLevelValues.`private`)?.let { privateBucket = it }
                        }
                    }
                }
            }
        }

        return true
    }
}
