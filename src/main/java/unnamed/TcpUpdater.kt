/*
 * Adds update as an extension on Tcp that calls TcpParser.update; both flags must be given.
 */
package unnamed

import com.dradarix.horcrux.data.global.model.Tcp
import io.realm.Realm
import org.json.JSONObject

fun Tcp.update(realm: Realm,
               json: JSONObject?,
               needSaveToRealm: Boolean,
               needSubSave: Boolean): Boolean = TcpParser.update(realm, this, json, needSaveToRealm, needSubSave)
