package com.dradarix.horcrux.data.transformer

import io.realm.Realm
import org.json.JSONArray

object StringsToStringTransformer{
    fun transform(realm: Realm, o: Any?, upsert: Boolean = true): String? {
        // Elements are joined with commas, each kept in its JSON quotes, so ["a","b"] becomes
        // "a","b"; anything else gives null.
        if(o is JSONArray){
            return o.join(",")
        }
        return null
    }
}
