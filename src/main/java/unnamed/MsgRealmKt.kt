/*
 * Extension shortcuts that forward a Realm lookup by key and Msg updates to MsgRealmMapper.
 * updateMsg defaults to saving and to no forced update.
 */
package unnamed

import com.dradarix.horcrux.data.personal.model.Msg
import io.realm.Realm
import org.json.JSONObject

fun Realm.findMsg(key: String): Msg? {
    return MsgRealmMapper.findMsg(this, key)
}

fun Msg.updateMsg(realm: Realm, json: JSONObject?, needSaveToRealm: Boolean = true, forceUpdate: Boolean = false): Boolean {
    return MsgRealmMapper.updateMsg(realm, this, json, needSaveToRealm, forceUpdate)
}
