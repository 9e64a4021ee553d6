/*
 * Extension that forwards to BearyFileConverter.update, passing notifyChanges as its forceSync
 * argument and returning its result.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.BearyFile
import io.realm.Realm
import org.json.JSONObject

fun BearyFile.syncFromJson(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, notifyChanges: Boolean) = BearyFileConverter.update(realm = realm, obj = this, json = json, needSaveToRealm = needSaveToRealm, forceSync = notifyChanges)
