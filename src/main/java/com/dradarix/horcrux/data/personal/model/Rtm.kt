/*
 * Serializable holder of a host string mapped from ws_host and an optional Tcp value, both null
 * until set.
 */
package com.dradarix.horcrux.data.personal.model

import com.dradarix.horcrux.data.global.model.Tcp
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Rtm : Serializable {

    @SerializedName("ws_host")
    var wsHost: String? = null

    var tcp: Tcp? = null

}
