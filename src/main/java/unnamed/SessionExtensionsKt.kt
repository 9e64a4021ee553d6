/*
 * Exposes SessionSync.updateSession as an extension on Session, passing the receiver as the
 * session to update.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Session
import io.realm.Realm
import org.json.JSONObject

fun Session.updateSession(
    realm: Realm,
    json: JSONObject?,
    needSaveToRealm: Boolean,
    updateNested: Boolean
): Boolean {
    return SessionSync.updateSession(realm, this, json, needSaveToRealm, updateNested)
}
