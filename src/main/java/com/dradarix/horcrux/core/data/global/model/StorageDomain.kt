/*
 * Holds the base URLs of the public and private storage domains.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class StorageDomain : RealmObject() {
    /**
     * The field keeps this default until it is assigned.
     */
    @SerializedName("public")
    var publicDomain: String = "https://dn-acme.example"

    @SerializedName("private")
    var privateDomain: String = "https://dn-snitch.example"
}
