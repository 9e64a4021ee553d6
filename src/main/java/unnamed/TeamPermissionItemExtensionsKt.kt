/*
 * Extension form of the value update, letting a TeamPermissionItem refresh itself from JSON by
 * passing every argument on to TeamPermissionItemMapper.updateValue.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.TeamPermissionItem
import io.realm.Realm
import org.json.JSONObject

fun TeamPermissionItem.updateValue(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, forceUpdate: Boolean) = TeamPermissionItemMapper.updateValue(realm, this, json, needSaveToRealm, forceUpdate)
