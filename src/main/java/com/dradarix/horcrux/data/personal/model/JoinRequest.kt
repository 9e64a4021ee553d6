/*
 * A plain Gson model, not stored in Realm, of one join request. When keys are absent, account
 * stays empty, status, reason and description stay null, and both times stay 0.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

/**
 * A request to join the team, as the server lists it; status is "new", "approved" or "rejected",
 * and the times are epoch milliseconds.
 */
class JoinRequest {
    @SerializedName("account")
    var account: String = ""

    @SerializedName("status")
    var status: String? = null

    @SerializedName("reason")
    var reason: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("created")
    var created: Long = 0

    @SerializedName("updated")
    var updated: Long = 0
}
