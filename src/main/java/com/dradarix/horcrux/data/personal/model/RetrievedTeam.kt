/*
 * Serializable team summary filled by Gson; name, id and domain are lateinit and throw if read
 * unset, while avatar may stay null.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RetrievedTeam : Serializable {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("domain")
    lateinit var domain: String

    @SerializedName("avatar")
    var avatar: String? = null
}
