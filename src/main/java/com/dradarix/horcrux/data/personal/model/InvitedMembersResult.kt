/*
 * Gson target for an invite response: an error flag plus a map from string keys to entries that
 * each carry a code and a reason.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

class InvitedMembersResult {
    @SerializedName("error") var error: Boolean = false
    @SerializedName("results") var resultsMap: Map<String, results>? = null

    inner class results {
        @SerializedName("code") var code: Int = 0
        @SerializedName("reason") var reason: String? = null
    }
}
