/*
 * Lets a StorageDomain update itself from JSON by passing itself and every argument to
 * StorageDomainJsonMapper.updateDomain and returning its result unchanged.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.StorageDomain
import io.realm.Realm
import org.json.JSONObject

fun StorageDomain.updateDomain(realm: Realm,
                               json: JSONObject?,
                               needSaveToRealm: Boolean,
                               forceUpdate: Boolean
): Boolean {
    return StorageDomainJsonMapper.updateDomain(realm, this, json, needSaveToRealm, forceUpdate)
}
