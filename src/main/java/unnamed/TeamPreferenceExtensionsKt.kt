/*
 * Extension form of the priorName update, which hands a TeamPreference and all arguments to
 * TeamPreferenceMapper.updatePriorName.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.TeamPreference
import io.realm.Realm
import org.json.JSONObject

fun TeamPreference.updatePriorName(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean) = TeamPreferenceMapper.updatePriorName(realm, this, json, needSaveToRealm, forceUpdate)
