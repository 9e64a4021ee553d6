/*
 * Lets a StorageBucket update itself from JSON by passing itself and every argument to
 * StorageBucketJsonMapper.updateBucket and returning its result unchanged.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.StorageBucket
import io.realm.Realm
import org.json.JSONObject

fun StorageBucket.updateBucket(realm: Realm,
                               json: JSONObject?,
                               needSaveToRealm: Boolean,
                               forceUpdate: Boolean
): Boolean {
    return StorageBucketJsonMapper.updateBucket(realm, this, json, needSaveToRealm, forceUpdate)
}
