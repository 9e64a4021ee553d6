/*
 * Times each request passed down the OkHttp chain and writes a BuglyLog warning when the round
 * trip takes longer than 4 seconds. For responses that are neither successful nor redirects, it
 * logs the path, a "code" field read from the JSON body and the HTTP status, then returns the
 * response unchanged.
 */
package com.dradarix.horcrux.net.snitch

import dradarix.com.korealm_lib.optInteger
import com.tencent.bugly.crashreport.BuglyLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class BCInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()

            val t1 = System.currentTimeMillis()
            val response = chain.proceed(request)
            val t2 = System.currentTimeMillis()

            // The threshold is in milliseconds; a 5250 ms call logs seconds as "5.25".
            if (t2 - t1 > 4000) {
                val seconds = ((t2 - t1).toDouble() / 1000).toString()
                BuglyLog.w("dradarix.com.korealm_lib", "Http Slow Request:" + request.pathPair() + ";seconds:" + seconds)
            }

            if (!response.isSuccessful && !response.isRedirect) {
                val source = response.body()?.source();
                // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer, so the
                // clone below sees all of it.
                source?.request(Long.MAX_VALUE)

                // Read a copy of the buffered body so the caller can still consume it
                val code = source?.buffer()?.clone()?.readString(UTF8)
                        ?.let { runCatching { JSONObject(it).optInteger("code") }.getOrNull() } ?: -2

                // The code falls back to -2 when there is no body or the body cannot be parsed as
                // JSON.
                BuglyLog.e("dradarix.com.korealm_lib", "Failed Request:" + request.pathPair() + ";code:" + code + ";http_code:" + response.code())
            }

            return response
        } catch (e: Exception) {
            // Any exception, including an IOException from proceed, is rethrown wrapped in a new
            // IOException.
            throw IOException("UncaughtException", e)
        }
    }

    /**
     * A URL path /a/b yields ("path", "a/b"), which Pair's toString prints as "(path, a/b)" in the
     * log lines.
     */
    private fun Request.pathPair(): Pair<String, String> =
            "path" to this.url().pathSegments().joinToString("/")
}
