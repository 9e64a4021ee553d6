package com.dradarix.horcrux.data.personal.model

import com.google.gson.a.c_2

import java.io.Serializable

/**
 * Team summary parsed from JSON; name, id and domain must be present before they are read.
 */
class RetrievedTeam : Serializable {
    @c_2(a = "name")
    lateinit var name: String

    @c_2(a = "id")
    lateinit var id: String

    @c_2(a = "domain")
    lateinit var domain: String

    @c_2(a = "avatar")
    var avatar: String? = null
}
