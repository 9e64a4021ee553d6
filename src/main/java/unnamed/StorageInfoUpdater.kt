/*
 * Adds update as an extension on StorageInfo that calls StorageInfoFactory.update, with nested
 * updates off by default.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.StorageInfo
import io.realm.Realm
import org.json.JSONObject

fun StorageInfo.update(realm: Realm,
                       json: JSONObject?,
                       needSaveToRealm: Boolean = true,
                       needSubSave: Boolean = false): Boolean = StorageInfoFactory.update(realm, this, json, needSaveToRealm, needSubSave)
