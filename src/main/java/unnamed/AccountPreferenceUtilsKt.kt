/*
 * Extension that passes the receiver and its flags to AccountPreferenceJsonMapper.updateFromJson
 * and returns that result unchanged.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.AccountPreference
import io.realm.Realm
import org.json.JSONObject

fun AccountPreference.saveToRealm(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
    return AccountPreferenceJsonMapper.updateFromJson(realm, this, json, needSaveToRealm, forceUpdate)
}
