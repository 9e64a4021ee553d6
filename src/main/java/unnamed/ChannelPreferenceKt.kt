/*
 * Exposes ChannelPreferenceSaver.updatePreference as an extension, passing the receiver with the
 * caller's realm, JSON and both flags unchanged.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.ChannelPreference
import io.realm.Realm
import org.json.JSONObject

/**
 * update ChannelPreference
 */
fun ChannelPreference.update(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean, forceSave: Boolean): Boolean {
    return ChannelPreferenceSaver.updatePreference(realm, this, json, needSaveToRealm, forceSave)
}
