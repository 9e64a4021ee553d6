/*
 * Turns a JSON array of strings into a RealmList of BearyString objects. Each object is copied
 * into Realm when needSaveToRealm is true and otherwise left unmanaged. Any input that is not a
 * JSONArray gives an empty list.
 */
package com.dradarix.horcrux.data.transformer

import dradarix.com.korealm_lib.mapJsonArrayNotNull
import dradarix.com.korealm_lib.toRealmList
import com.dradarix.horcrux.data.personal.model.BearyString
import io.realm.Realm
import io.realm.RealmList
import org.json.JSONArray

object BearyStringListTransformer {
    fun transform(realm: Realm, o: Any?, needSaveToRealm: Boolean): RealmList<BearyString> {
        val jsonArray = o as? JSONArray
        if (jsonArray != null) {
            return jsonArray.mapJsonArrayNotNull<BearyString> {
                // Elements that are not strings give null from this lambda.
                return@mapJsonArrayNotNull (it as? String)?.let{
                    var bearyString: BearyString? = null
                    // Writes need an open transaction, so an existing one is reused and a new one
                    // is opened only when the caller has none.
                    if (realm.isInTransaction) {
                        bearyString = if (needSaveToRealm) realm.copyToRealm(BearyString(it)) else BearyString(it)
                    }
                    else{
                        realm.executeTransaction(Realm.Transaction { transactionRealm ->
                            bearyString = if (needSaveToRealm) realm.copyToRealm(BearyString(it)) else BearyString(it)
                        })
                    }
                    return@let bearyString
                }
            }.toRealmList()
        }
        return RealmList<BearyString>()
    }
}
