/*
 * Wraps OkHttpClient so each new call first syncs the cached domain and token from the current
 * team context, then adds Authorization and User-Agent headers when a token is cached. The two
 * fields hold state that persists between calls.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.data.personal.TeamContext

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class BearyOkHttpClient : OkHttpClient() {
    var accessToken: String? = null
    var domain: String? = null

    private fun refreshTokenIfNeed() {
        TeamContext.current()?.let { tc ->
            if (tc.domain != domain) {
                domain = tc.domain
                accessToken = tc.accessToken
            }
        }

    }

    override fun newCall(request: Request): Call {
        refreshTokenIfNeed()
        accessToken?.let {
            return super.newCall(request.newBuilder().addHeader("Authorization", it)
                    .addHeader("User-Agent", AppUtils.getUserAgent())
                    .build())
        }
        // Without a token, the request goes out unchanged, with no User-Agent header added.
        return super.newCall(request)
    }
}
