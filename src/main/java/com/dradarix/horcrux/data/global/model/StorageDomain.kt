/*
 * Realm-persisted public and private storage domain URLs read from the JSON keys public and
 * private; the initializer URLs remain when the JSON omits a key.
 */
package com.dradarix.horcrux.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class StorageDomain : RealmObject() {
    @SerializedName("public")
    var publicDomain: String = "https://dn-public.cdn.example"
    @SerializedName("private")
    var privateDomain: String = "https://dn-private.cdn.example"
}
