/*
 * Passes an OAuth update, with the same arguments, to OAuthRealmWriter.update and returns its
 * result.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.OAuth
import io.realm.Realm
import org.json.JSONObject

fun OAuth.update(
    realm: Realm,
    json: JSONObject?,
    needSaveToRealm: Boolean,
    fullUpdate: Boolean
): Boolean =
    OAuthRealmWriter.update(realm, this, json, needSaveToRealm, fullUpdate)
