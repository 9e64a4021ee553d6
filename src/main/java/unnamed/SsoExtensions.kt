/*
 * Extension that forwards to SsoMapper.updateSso with this object as the target. It returns false
 * only for null json.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Sso
import io.realm.Realm
import org.json.JSONObject

internal fun Sso.updateSso(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, updateChildren: Boolean): Boolean {
    return SsoMapper.updateSso(realm, this, json, needSaveToRealm, updateChildren)
}
