/*
 * Extension that forwards to SsoDisabledMapper.updateSsoDisabled with this object as the target.
 * It returns false only for null json.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.SsoDisabled
import io.realm.Realm
import org.json.JSONObject

internal fun SsoDisabled.updateSsoDisabled(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, updateChildren: Boolean): Boolean {
    return SsoDisabledMapper.updateSsoDisabled(realm, this, json, needSaveToRealm, updateChildren)
}
